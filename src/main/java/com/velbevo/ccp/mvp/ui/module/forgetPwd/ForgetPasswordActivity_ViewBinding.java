/*
 * Connects ForgetPasswordActivity to its layout. All five fields are found by id and cast to their
 * declared types. Only the close icon and the Next button get debounced listeners that forward to
 * onViewClicked, and those two views are kept here so unbind can detach their listeners and clear
 * the activity's fields.
 */
package com.velbevo.ccp.mvp.ui.module.forgetPwd;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  public ForgetPasswordActivity target;

  public View viewIcClose;

  public View viewBtnNext;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow and title are bound without listeners, so a tap on the back arrow never
    // reaches onViewClicked.
    target.icBack = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", AppCompatImageView.class);
    viewIcClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast fails at bind time if the view is not an EditTextDel.
    target.etInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etInputPhoneNum'", EditTextDel.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd_next, "field 'btnForgetPwdNext' and method 'onViewClicked'");
    target.btnForgetPwdNext = Utils.castView(view, R.id.btn_forget_pwd_next, "field 'btnForgetPwdNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of acting
    // on a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.icClose = null;
    target.etInputPhoneNum = null;
    target.btnForgetPwdNext = null;

    // Listeners are detached first, because they capture target.
    viewIcClose.setOnClickListener(null);
    viewIcClose = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
