/*
 * Binds the password login views to the activity's fields and routes clicks on five views to
 * viewOnClick through debouncing listeners. It also keeps each clicked view so that unbind can
 * detach its listener. The constructor must run before the activity touches its view fields, and
 * unbind clears everything once.
 */
package com.velbevo.ccp.mvp.ui.module.login.pwdlogin;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;

public class PwdLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public PwdLoginActivity target;

    /**
     * The five view fields exist only so that unbind can remove the click listeners. The two input
     * fields get no listener and so have no field here.
     */
    public View viewIcBack;

    public View viewIcClose;

    public View viewBtnPwdLogin;

    public View viewSmsLogin;

    public View viewForgetPwd;

    @UiThread
    public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method. findRequiredView uses it in its error
        // when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'viewOnClick'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        viewIcBack = view;
        // The debouncing listener drops rapid repeated taps before forwarding the view to the
        // activity's single switch-based handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'viewOnClick'");
        target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", AppCompatImageView.class);
        viewIcClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        // The input fields are bound by type only, since the activity reacts to their text through
        // its own watcher, not to clicks.
        target.etInputPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etInputPhoneNum'", EditTextDel.class);
        target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditTextDel.class);
        view = Utils.findRequiredView(source, R.id.btn_pwd_login, "field 'btnPwdLogin' and method 'viewOnClick'");
        target.btnPwdLogin = Utils.castView(view, R.id.btn_pwd_login, "field 'btnPwdLogin'", Button.class);
        viewBtnPwdLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        // These two text views have no field on the activity, so they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'viewOnClick'");
        viewSmsLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'viewOnClick'");
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdLoginActivity target = this.target;
        // A second call throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.icClose = null;
        target.etInputPhoneNum = null;
        target.etInputPwd = null;
        target.btnPwdLogin = null;

        // Listeners are detached so that the views no longer hold references to the activity after
        // it goes away.
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
        viewIcClose.setOnClickListener(null);
        viewIcClose = null;
        viewBtnPwdLogin.setOnClickListener(null);
        viewBtnPwdLogin = null;
        viewSmsLogin.setOnClickListener(null);
        viewSmsLogin = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
    }
}
