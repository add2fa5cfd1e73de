/*
 * Connects MyAccountActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view in source, casts it to the field type and assigns it to the activity.
 * The four clickable views get debounced listeners that forward to onViewClick, and those views
 * are also kept here. unbind reverses the work: it clears target, nulls every activity view field
 * and detaches the four listeners using the kept references. A second unbind throws because target
 * is already null.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.myaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as cleared.
   */
  public MyAccountActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can detach
   * listeners even for views with no field, such as submit and certificate type.
   */
  public View viewBack;

  public View viewBirthday;

  public View viewSubmit;

  public View viewCertType;

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when this id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewBack = view;
    // The debouncing wrapper keeps rapid repeated taps from each reaching onViewClick, which
    // guards against opening pickers or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etMyNickName = Utils.findRequiredViewAsType(source, R.id.et_my_nick_name, "field 'etMyNickName'", EditText.class);
    target.etMyRealName = Utils.findRequiredViewAsType(source, R.id.et_my_real_name, "field 'etMyRealName'", EditText.class);
    target.tvMyPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_my_phone_num, "field 'tvMyPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_birthday, "field 'tvMyBirthday' and method 'onViewClick'");
    target.tvMyBirthday = Utils.castView(view, R.id.tv_my_birthday, "field 'tvMyBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvMyCertType = Utils.findRequiredViewAsType(source, R.id.tv_my_cert_type, "field 'tvMyCertType'", TextView.class);
    target.etMyCertNum = Utils.findRequiredViewAsType(source, R.id.et_my_cert_num, "field 'etMyCertNum'", EditText.class);
    target.tvMyCompany = Utils.findRequiredViewAsType(source, R.id.tv_my_company, "field 'tvMyCompany'", TextView.class);
    target.etMyPositionInfo = Utils.findRequiredViewAsType(source, R.id.et_my_position_info, "field 'etMyPositionInfo'", EditText.class);
    target.rlMyPositionInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_position_info, "field 'rlMyPositionInfo'", RelativeLayout.class);
    target.rlMyCompany = Utils.findRequiredViewAsType(source, R.id.rl_my_company, "field 'rlMyCompany'", RelativeLayout.class);
    target.clMyRoot = Utils.findRequiredViewAsType(source, R.id.cl_my_root, "field 'clMyRoot'", RelativeLayout.class);
    target.rlCanteenBlack = Utils.findRequiredViewAsType(source, R.id.rl_canteen_black, "field 'rlCanteenBlack'", RelativeLayout.class);
    target.etCanteenBlack = Utils.findRequiredViewAsType(source, R.id.et_canteen_black, "field 'etCanteenBlack'", TextView.class);
    // Submit and certificate type are click targets only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_cert_type, "method 'onViewClick'");
    viewCertType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // A repeated unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.etMyNickName = null;
    target.etMyRealName = null;
    target.tvMyPhoneNum = null;
    target.tvMyBirthday = null;
    target.tvMyCertType = null;
    target.etMyCertNum = null;
    target.tvMyCompany = null;
    target.etMyPositionInfo = null;
    target.rlMyPositionInfo = null;
    target.rlMyCompany = null;
    target.clMyRoot = null;
    target.rlCanteenBlack = null;
    target.etCanteenBlack = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCertType.setOnClickListener(null);
    viewCertType = null;
  }
}
