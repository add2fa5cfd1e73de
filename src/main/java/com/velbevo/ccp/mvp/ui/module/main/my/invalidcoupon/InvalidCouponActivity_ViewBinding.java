/*
 * Connects InvalidCouponActivity's back icon, title, tab layout and pager to the views found by id
 * in the given source, and sends back-icon clicks to onViewClicked. Every lookup is required, so a
 * missing id or wrong type fails in the constructor. unbind clears the fields and the listener and
 * may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welmebex.service.sdk.R;

public class InvalidCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public InvalidCouponActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  public View viewIcBack;

  @UiThread
  public InvalidCouponActivity_ViewBinding(final InvalidCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // The debouncing listener drops a repeated tap that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.slidingInvalidTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_invalid_tabLayout, "field 'slidingInvalidTabLayout'", SlidingTabLayout.class);
    target.vpInvalidCoupon = Utils.findRequiredViewAsType(source, R.id.vp_invalid_coupon, "field 'vpInvalidCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidCouponActivity target = this.target;
    // A second unbind throws here instead of clearing an activity that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.slidingInvalidTabLayout = null;
    target.vpInvalidCoupon = null;

    // Removing the listener drops its reference to the activity.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
