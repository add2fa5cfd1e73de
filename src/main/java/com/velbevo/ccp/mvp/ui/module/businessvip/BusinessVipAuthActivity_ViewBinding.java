/*
 * Connects BusinessVipAuthActivity's annotated fields to views found by id in a source view. It
 * routes clicks on the back icon, the activate button and the eye icon to the activity's
 * viewOnClicked through debouncing listeners. The constructor fills the fields and keeps the three
 * clickable views. unbind clears the fields and listeners, and it can succeed only once.
 * ButterKnife.bind in BaseActivity locates this class by its name, and BaseActivity's onDestroy
 * calls unbind.
 */
package com.velbevo.ccp.mvp.ui.module.businessvip;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class BusinessVipAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  public BusinessVipAuthActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  public View viewIcBack;

  public View viewBtnActivate;

  public View viewImgDisplayPhoneNum;

  @UiThread
  public BusinessVipAuthActivity_ViewBinding(BusinessVipAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'viewOnClicked'");
    // castView throws if the view found is not an AppCompatImageView.
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls viewOnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClicked(clicked);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.tvBusinessVipPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_business_vip_phoneNum, "field 'tvBusinessVipPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'viewOnClicked'");
    target.btnActivate = Utils.castView(view, R.id.btn_activate, "field 'btnActivate'", Button.class);
    viewBtnActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_display_phoneNum, "field 'imgDisplayPhoneNum' and method 'viewOnClicked'");
    target.imgDisplayPhoneNum = Utils.castView(view, R.id.img_display_phoneNum, "field 'imgDisplayPhoneNum'", AppCompatImageView.class);
    viewImgDisplayPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClicked(clicked);
      }
    });
    target.autoVipCompanyName = Utils.findRequiredViewAsType(source, R.id.auto_vip_company_name, "field 'autoVipCompanyName'", AutoCompleteTextView.class);
    target.etBusinessVipUserName = Utils.findRequiredViewAsType(source, R.id.et_vip_user_name, "field 'etBusinessVipUserName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessVipAuthActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvBusinessVipPhoneNum = null;
    target.btnActivate = null;
    target.imgDisplayPhoneNum = null;
    target.autoVipCompanyName = null;
    target.etBusinessVipUserName = null;

    // The listeners capture the activity, so removing them lets the activity be released even
    // while the views are still referenced.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewBtnActivate.setOnClickListener(null);
    viewBtnActivate = null;
    viewImgDisplayPhoneNum.setOnClickListener(null);
    viewImgDisplayPhoneNum = null;
  }
}
