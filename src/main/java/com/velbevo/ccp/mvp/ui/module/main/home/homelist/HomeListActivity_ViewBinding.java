/*
 * Binds HomeListActivity's views by id into its fields and routes clicks on the back icon to
 * onClickView through a debouncing listener. unbind nulls those fields and the listener and may
 * run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.homelist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class HomeListActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind and is used as the marker that bindings were already cleared.
   */
  public HomeListActivity target;

  /**
   * The back icon view is kept so unbind can detach its click listener.
   */
  public View icBackView;

  @UiThread
  public HomeListActivity_ViewBinding(final HomeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClickView'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    icBackView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on the
    // back icon calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    target.srlHomeList = Utils.findRequiredViewAsType(source, R.id.srl_home_list, "field 'srlHomeList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.rvHomeList = null;
    target.srlHomeList = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
