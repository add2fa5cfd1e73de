/*
 * Binds SteEventFragment's list and refresh-layout fields to views found by id in the inflated
 * layout, and nulls them in unbind.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SteEventFragment_ViewBinding implements Unbinder {
  public SteEventFragment target;

  @UiThread
  public SteEventFragment_ViewBinding(SteEventFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the field type. The quoted field
    // name is used in the error if a view is missing.
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.srlSteEvent = Utils.findRequiredViewAsType(source, R.id.srl_ste_event, "field 'srlSteEvent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SteEventFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfo = null;
    target.srlSteEvent = null;
  }
}
