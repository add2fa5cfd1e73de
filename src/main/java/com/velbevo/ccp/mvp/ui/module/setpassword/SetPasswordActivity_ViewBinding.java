package com.velbevo.ccp.mvp.ui.module.setpassword;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;

/**
 * Binds the three views annotated in SetPasswordActivity. The ids must match those annotations,
 * and a missing or mistyped view throws.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        this.target = target;

        target.etSetPwd = Utils.findRequiredViewAsType(source, 2131362172, "field 'etSetPwd'", EditTextDel.class);
        target.etSetPwdConfirm = Utils.findRequiredViewAsType(source, 2131362173, "field 'etSetPwdConfirm'", EditTextDel.class);
        target.btnSetPwdComplete = Utils.findRequiredViewAsType(source, 2131361976, "field 'btnSetPwdComplete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared here, so a second unbind throws.
        SetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSetPwd = null;
        target.etSetPwdConfirm = null;
        target.btnSetPwdComplete = null;
    }
}
