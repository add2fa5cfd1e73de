/*
 * Wires HouseKeeperFragment's thirteen view fields and three click targets to views found by id in
 * its inflated layout, and undoes all of it in unbind. The constructor fills the fields first,
 * then attaches a debounced click listener to each of the three steward views. All three listeners
 * forward to the same onViewClicked, which receives the clicked view. The three click views are
 * kept in fields of this binding so that unbind can detach their listeners.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.customview.AutoPollRecyclerView;
import com.velbevo.ccp.mvp.ui.widget.customview.HouseKeeperViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HouseKeeperFragment_ViewBinding implements Unbinder {
  public HouseKeeperFragment target;

  /**
   * Kept after the constructor so unbind can remove the click listener set on it. The next two
   * fields serve the same purpose for the other steward views.
   */
  public View viewStewardOftenly;

  public View viewStewardBoth;

  public View viewStewardOwner;

  @UiThread
  public HouseKeeperFragment_ViewBinding(final HouseKeeperFragment target, View source) {
    this.target = target;

    // Each lookup finds a view by id and casts it to the field's declared type. The quoted name
    // appears in the error when a required view is missing.
    target.clSteward = Utils.findRequiredViewAsType(source, R.id.cl_steward, "field 'clSteward'", CoordinatorLayout.class);
    target.alSteward = Utils.findRequiredViewAsType(source, R.id.al_steward, "field 'alSteward'", AppBarLayout.class);
    target.bannerKeeper = Utils.findRequiredViewAsType(source, R.id.banner_keeper, "field 'bannerKeeper'", Banner.class);
    target.srlKeeper = Utils.findRequiredViewAsType(source, R.id.srl_keeper, "field 'srlKeeper'", SmartRefreshLayout.class);
    target.rvFuction = Utils.findRequiredViewAsType(source, R.id.rv_fuction, "field 'rvFuction'", RecyclerView.class);
    target.vpKeepInfo = Utils.findRequiredViewAsType(source, R.id.vp_keep_info, "field 'vpKeepInfo'", HouseKeeperViewPager.class);
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", AutoPollRecyclerView.class);
    target.tvAirStatus = Utils.findRequiredViewAsType(source, R.id.tv_air_status, "field 'tvAirStatus'", TextView.class);
    target.tvPmStatus = Utils.findRequiredViewAsType(source, R.id.tv_pm_status, "field 'tvPmStatus'", TextView.class);
    target.ivBacklogSize = Utils.findRequiredViewAsType(source, R.id.iv_backlog_size, "field 'ivBacklogSize'", TextView.class);
    target.tvLaunchSize = Utils.findRequiredViewAsType(source, R.id.tv_launch_size, "field 'tvLaunchSize'", TextView.class);
    target.slTbLayout = Utils.findRequiredViewAsType(source, R.id.sl_tb_layout, "field 'slTbLayout'", SlidingTabLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    // Looked up as a plain View because only its clicks are needed. The quoted text names the
    // handler in the error if the view is absent.
    viewStewardOftenly = Utils.findRequiredView(source, R.id.steward_oftenly, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a rapid double tap reaches onViewClicked only once.
    viewStewardOftenly.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, so the shared handler receives which of the three views
        // was tapped.
        target.onViewClicked(v);
      }
    });
    viewStewardBoth = Utils.findRequiredView(source, R.id.steward_both, "method 'onViewClicked'");
    viewStewardBoth.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewStewardOwner = Utils.findRequiredView(source, R.id.steward_owner, "method 'onViewClicked'");
    viewStewardOwner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseKeeperFragment target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.clSteward = null;
    target.alSteward = null;
    target.bannerKeeper = null;
    target.srlKeeper = null;
    target.rvFuction = null;
    target.vpKeepInfo = null;
    target.rvAuto = null;
    target.tvAirStatus = null;
    target.tvPmStatus = null;
    target.ivBacklogSize = null;
    target.tvLaunchSize = null;
    target.slTbLayout = null;
    target.llLayout = null;

    // Each listener is removed before its view reference is dropped, so the view can no longer
    // call into the fragment.
    viewStewardOftenly.setOnClickListener(null);
    viewStewardOftenly = null;
    viewStewardBoth.setOnClickListener(null);
    viewStewardBoth = null;
    viewStewardOwner.setOnClickListener(null);
    viewStewardOwner = null;
  }
}
