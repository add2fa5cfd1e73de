/*
 * Connects HomeCommonFragment's list and refresh-layout fields to the views with matching ids in
 * the inflated layout, and clears them again in unbind.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.tab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCommonFragment_ViewBinding implements Unbinder {
  public HomeCommonFragment target;

  @UiThread
  public HomeCommonFragment_ViewBinding(HomeCommonFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the field's type. The quoted text
    // names the field in the error raised when the view is missing.
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.srlSteEvent = Utils.findRequiredViewAsType(source, R.id.srl_ste_event, "field 'srlSteEvent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCommonFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfo = null;
    target.srlSteEvent = null;
  }
}
