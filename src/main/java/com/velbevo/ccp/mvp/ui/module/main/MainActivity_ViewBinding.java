/*
 * Connects MainActivity to its layout. The constructor looks up six views by id and stores them in
 * the activity's fields. It also sends clicks on the city icon and the city text to the activity's
 * onViewClick. The object keeps the activity and both clickable views so that unbind() can clear
 * the activity's fields and remove the click listeners. Call unbind() only once for each binding.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.customview.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs, and is null afterwards; unbind() uses that null
   * to detect a second call.
   */
  public MainActivity target;

  /**
   * Kept only so unbind() can remove the click listener that the constructor attached to this
   * view.
   */
  public View view2131362379;

  public View view2131363064;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in the error message.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPage'", CustomViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_main_title, "field 'mImageView'", ImageView.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.iv_bottom_navigation, "field 'mBottomNavigation'", ImageView.class);
    // The icon and the text use the same handler, and the activity tells them apart by the View it
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_home_city, "method 'onViewClick'");
    view2131362379 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one burst
    // of taps triggers onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_city, "method 'onViewClick'");
    view2131363064 = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails at the guard above.
    this.target = null;

    target.viewPage = null;
    target.bottomNavigationView = null;
    target.tvHomeTitle = null;
    target.rlTitle = null;
    target.mImageView = null;
    target.mBottomNavigation = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity and would otherwise keep it reachable through the view.
    view2131362379.setOnClickListener(null);
    view2131362379 = null;
    view2131363064.setOnClickListener(null);
    view2131363064 = null;
  }
}
