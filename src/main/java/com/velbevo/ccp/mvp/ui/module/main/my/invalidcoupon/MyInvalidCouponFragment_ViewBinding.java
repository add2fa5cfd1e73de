/*
 * Binds a fragment's swipe-refresh container and list to views found by id in its inflated layout,
 * and clears them on unbind. Unbind may run only once: it nulls the stored target, so a second
 * call throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class MyInvalidCouponFragment_ViewBinding implements Unbinder {
  public MyInvalidCouponFragment target;

  @UiThread
  public MyInvalidCouponFragment_ViewBinding(MyInvalidCouponFragment target, View source) {
    this.target = target;

    target.srlMyCardBag = Utils.findRequiredViewAsType(source, R.id.srl_my_card_bag, "field 'srlMyCardBag'", SwipeRefreshLayout.class);
    // The list field is filled from the rv_unused_card id, whose name differs from the field's; a
    // missing or wrongly typed view throws with the quoted field description.
    target.rvMyCardBag = Utils.findRequiredViewAsType(source, R.id.rv_unused_card, "field 'rvMyCardBag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvalidCouponFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.srlMyCardBag = null;
    target.rvMyCardBag = null;
  }
}
