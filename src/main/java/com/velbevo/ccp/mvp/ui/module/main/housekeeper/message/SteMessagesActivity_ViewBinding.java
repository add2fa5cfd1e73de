/*
 * Binds the header, refresh layout, recycler view and back button of a SteMessagesActivity from a
 * view hierarchy when constructed, and clears them on unbind. Each view is looked up by id and
 * expected type. unbind nulls the same four fields and forgets the target.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class SteMessagesActivity_ViewBinding implements Unbinder {
  public SteMessagesActivity target;

  @UiThread
  public SteMessagesActivity_ViewBinding(SteMessagesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.srlMessages = Utils.findRequiredViewAsType(source, R.id.srl_messages, "field 'srlMessages'", SwipeRefreshLayout.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ive_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SteMessagesActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.srlMessages = null;
    target.rvMessages = null;
    target.ivBack = null;
  }
}
