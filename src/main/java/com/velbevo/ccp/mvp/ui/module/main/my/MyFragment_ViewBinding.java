/*
 * Binds MyFragment's views and click handlers from a root view and undoes that binding later. The
 * constructor looks up six required views by id and stores them in the fragment's fields. It then
 * attaches debounced click listeners to four rows that all forward to onViewClick, and keeps those
 * rows so unbind can detach them. unbind may be called only once, because a second call finds the
 * target already cleared and throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velbevo.ccp.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MyFragment target;

  public View settingView;

  public View serviceView;

  public View unhandledView;

  public View accountView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing or its view
    // has another type.
    target.ivMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'ivMyHead'", AppCompatImageView.class);
    target.tvMyUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name, "field 'tvMyUserNickName'", TextView.class);
    target.rvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'rvMyService'", RecyclerView.class);
    target.tvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_num, "field 'tvUserPhoneNum'", TextView.class);
    target.rvMyMember = Utils.findRequiredViewAsType(source, R.id.rv_my_member, "field 'rvMyMember'", RecyclerView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "method 'onViewClick'");
    settingView = view;
    // The debouncing listener passes on a click only if it does not come too soon after a previous
    // one. All four rows call the same onViewClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_customer_service, "method 'onViewClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_about, "method 'onViewClick'");
    unhandledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_account, "method 'onViewClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyHead = null;
    target.tvMyUserNickName = null;
    target.rvMyService = null;
    target.tvUserPhoneNum = null;
    target.rvMyMember = null;
    target.tvVersionName = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    unhandledView.setOnClickListener(null);
    unhandledView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
