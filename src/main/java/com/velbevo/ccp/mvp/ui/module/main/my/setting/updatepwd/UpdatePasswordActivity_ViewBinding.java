/*
 * Wires the password-change screen's views to its fields and routes clicks to its handler. The
 * constructor looks up each required view by id, assigns it to the matching field and attaches a
 * debouncing click listener to the back icon, the complete button and the forgot-password link,
 * each calling onViewClick. unbind reverses this: it clears the target's view fields and detaches
 * the three listeners.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting.updatepwd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;
import com.welmebex.service.sdk.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  /**
   * These three references keep the clickable views so unbind can detach their listeners. The
   * forgot-password view has no field on the target, so this is its only reference.
   */
  private View viewIcBack;

  private View viewBtnComplete;

  private View viewForgetPwd;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method. It is used in the error raised
    // when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUpdatePwdOld = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_old, "field 'etUpdatePwdOld'", EditTextDel.class);
    target.etUpdatePwdNew = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new, "field 'etUpdatePwdNew'", EditTextDel.class);
    target.etUpdatePwdNewConfirm = Utils.findRequiredViewAsType(source, R.id.et_update_pwd_new_confirm, "field 'etUpdatePwdNewConfirm'", EditTextDel.class);
    view = Utils.findRequiredView(source, R.id.btn_update_pwd_complete, "field 'btnUpdatePwdComplete' and method 'onViewClick'");
    target.btnUpdatePwdComplete = Utils.castView(view, R.id.btn_update_pwd_complete, "field 'btnUpdatePwdComplete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a listener is bound for this id, because the activity declares no field for the
    // forgot-password view.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClick'");
    viewForgetPwd = view;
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
    UpdatePasswordActivity target = this.target;
    // Clearing target on the first call makes any second call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.etUpdatePwdOld = null;
    target.etUpdatePwdNew = null;
    target.etUpdatePwdNewConfirm = null;
    target.btnUpdatePwdComplete = null;

    // Listeners are detached before the references are dropped, so a later click cannot reach the
    // cleared activity.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
  }
}
