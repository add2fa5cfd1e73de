/*
 * Binds the SMS login views to the activity's fields and sends clicks on five views to
 * viewClickListener through debouncing listeners. It keeps each clicked view so that unbind can
 * remove its listener and null the activity's fields. unbind is allowed once.
 */
package com.velbevo.ccp.mvp.ui.module.login.smslogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class SMSLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value marks the bindings as cleared.
     */
    public SMSLoginActivity target;

    /**
     * These fields are kept only so that unbind can detach the five click listeners. The phone
     * input has no listener and so has no field here.
     */
    public View viewBtnGetSmsCode;

    public View viewUserAgreement;

    public View viewIcClose;

    public View viewPwdLogin;

    public View viewRtmapProtocol;

    @UiThread
    public SMSLoginActivity_ViewBinding(final SMSLoginActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, findRequiredView fails with the description string.
        // castView then checks that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'viewClickListener'");
        target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", Button.class);
        viewBtnGetSmsCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickListener(p0);
            }
        });
        // The phone input is bound by type alone, since the activity tracks its text through a
        // watcher.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'viewClickListener'");
        target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
        viewIcClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickListener(p0);
            }
        });
        // Views that have a click handler but no activity field are looked up only to attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'viewClickListener'");
        viewPwdLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'viewClickListener'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rtmap_protocol, "method 'viewClickListener'");
        viewRtmapProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SMSLoginActivity target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGetSmsCode = null;
        target.etPhoneNumber = null;
        target.icClose = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing back at the activity.
        viewBtnGetSmsCode.setOnClickListener(null);
        viewBtnGetSmsCode = null;
        viewIcClose.setOnClickListener(null);
        viewIcClose = null;
        viewPwdLogin.setOnClickListener(null);
        viewPwdLogin = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewRtmapProtocol.setOnClickListener(null);
        viewRtmapProtocol = null;
    }
}
