/*
 * Binds the three views of SetPasswordActivity by id and type, failing at construction if an id is
 * missing or has an incompatible type. unbind nulls those activity fields and the target itself.
 */
package com.velbevo.ccp.mvp.ui.module.setpassword;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        this.target = target;

        target.etSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'etSetPwd'", EditTextDel.class);
        target.etSetPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_set_pwd_confirm, "field 'etSetPwdConfirm'", EditTextDel.class);
        target.btnSetPwdComplete = Utils.findRequiredViewAsType(source, R.id.btn_set_pwd_complete, "field 'btnSetPwdComplete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the field references stops the activity from holding its layout's views after
        // unbinding.
        target.etSetPwd = null;
        target.etSetPwdConfirm = null;
        target.btnSetPwdComplete = null;
    }
}
