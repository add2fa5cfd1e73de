/*
 * Connects HomeFragment to its layout. The constructor looks up five views by id and stores them
 * in the fragment's fields. It sends clicks on the parking, meal and vcard text views to the
 * fragment's onViewClick. The three clickable views are kept so that unbind() can remove their
 * listeners after clearing the fragment's fields. Call unbind() only once for each binding.
 */
package com.velbevo.ccp.mvp.ui.module.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() runs, and is null afterwards; unbind() uses that null
   * to detect a second call.
   */
  public HomeFragment target;

  /**
   * Each of the three view fields exists only so unbind() can remove the listener attached to that
   * view.
   */
  public View view2131363059;

  public View view2131363060;

  public View view2131362375;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so every
    // field below is non-null once the constructor returns.
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.gvpHome = Utils.findRequiredViewAsType(source, R.id.gvp_home, "field 'gvpHome'", GridViewPager.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SmartRefreshLayout.class);
    target.slTbLayout = Utils.findRequiredViewAsType(source, R.id.sl_home_tab, "field 'slTbLayout'", SlidingTabLayout.class);
    target.vpHomeInfo = Utils.findRequiredViewAsType(source, R.id.vp_home_info, "field 'vpHomeInfo'", ViewPager.class);
    // All three clickable views share one handler, and onViewClick chooses its action by the id of
    // the View it receives.
    view = Utils.findRequiredView(source, R.id.tv_home_parking, "method 'onViewClick'");
    view2131363059 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double
    // tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_meal, "method 'onViewClick'");
    view2131363060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_vcard, "method 'onViewClick'");
    view2131362375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() call on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerHome = null;
    target.gvpHome = null;
    target.srlHome = null;
    target.slTbLayout = null;
    target.vpHomeInfo = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would keep it reachable through its view.
    view2131363059.setOnClickListener(null);
    view2131363059 = null;
    view2131363060.setOnClickListener(null);
    view2131363060 = null;
    view2131362375.setOnClickListener(null);
    view2131362375 = null;
  }
}
