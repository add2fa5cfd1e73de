/*
 * Connects EnterpriseInfoActivity's view fields to the views found by id in the given source, and
 * sends clicks on the back icon and the logo row to onViewClick. Every lookup is required, so a
 * missing id or a view of the wrong type fails inside the constructor. unbind reverses the work by
 * clearing the fields and both listeners, and it may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.enterprise.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class EnterpriseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public EnterpriseInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View viewIcBack;

  /**
   * Kept only so unbind can remove the click listener set on the logo row.
   */
  public View viewRlEnterpriseLogo;

  @UiThread
  public EnterpriseInfoActivity_ViewBinding(final EnterpriseInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // The debouncing listener drops a repeated tap that arrives before the earlier one has been
    // handled, so finish or the dialog is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Title, arrow, logo and name views are only looked up and cast; they get no listeners.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEnterList = Utils.findRequiredViewAsType(source, R.id.iv_enter_list, "field 'ivEnterList'", ImageView.class);
    target.ivEnterpriseLogo = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_logo, "field 'ivEnterpriseLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_enterprise_logo, "field 'rlEnterpriseLogo' and method 'onViewClick'");
    target.rlEnterpriseLogo = Utils.castView(view, R.id.rl_enterprise_logo, "field 'rlEnterpriseLogo'", RelativeLayout.class);
    viewRlEnterpriseLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseInfoActivity target = this.target;
    // A second call to unbind throws here instead of clearing fields on an activity that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.ivEnterList = null;
    target.ivEnterpriseLogo = null;
    target.rlEnterpriseLogo = null;
    target.tvEnterpriseName = null;

    // Removing the listeners drops their reference to the activity.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewRlEnterpriseLogo.setOnClickListener(null);
    viewRlEnterpriseLogo = null;
  }
}
