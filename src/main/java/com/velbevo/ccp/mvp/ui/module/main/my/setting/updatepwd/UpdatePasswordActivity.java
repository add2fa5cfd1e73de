/*
 * Screen where a signed-in user changes their password. Three text watchers keep shared fill flags
 * in step and turn the complete button on only when every field has non-blank text. A click on
 * that button runs validateInput and then submitUpdate, which encodes both passwords and passes a
 * JSON request to the presenter. When onUpdateSuccess is called back, it sends a logout request
 * built with the current token. logoutToLogin closes the settings and main screens, clears the
 * user state and opens the password-login route.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting.updatepwd;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqUpdatePwd;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.SettingActivity;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UpdatePwdPresenter;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.MessageHelper;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.UpdatePwdView;
import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * Implements UpdatePwdView so the presenter can report loading, errors, success and logout back to
 * this screen.
 */
public class UpdatePasswordActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.et_update_pwd_old)
    public EditTextDel etUpdatePwdOld;
    @BindView(R.id.et_update_pwd_new)
    public EditTextDel etUpdatePwdNew;
    @BindView(R.id.et_update_pwd_new_confirm)
    public EditTextDel etUpdatePwdNewConfirm;
    @BindView(R.id.btn_update_pwd_complete)
    public Button btnUpdatePwdComplete;

    /**
     * Each flag records whether one field holds non-blank text. All start false, so the first edit
     * in any field disables the button until all three fields are filled.
     */
    public boolean oldPwdFilled;
    public boolean newPwdFilled;
    public boolean confirmPwdFilled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public UpdatePwdPresenter createPresenter() {
        // An anonymous subclass whose getView returns this activity, so every presenter callback
        // lands on the methods below.
        return new UpdatePwdPresenter() {
            @Override
            public UpdatePwdView getView() {
                return UpdatePasswordActivity.this;
            }
        };
    }

    @Override
    public void initView() {
        initTitleBar();
        bindTextWatchers();
    }

    // The complete button is only enabled once all three fields have non-blank input
    public final void bindTextWatchers() {
        etUpdatePwdOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input counts as empty. For example, "  " gives
                // length 0 after trim and leaves the button disabled.
                oldPwdFilled = s.toString().trim().length() > 0;
                // Every watcher recomputes the same three-way AND from the shared flags, so
                // whichever field changed last decides the enabled state and the background
                // drawable together.
                btnUpdatePwdComplete.setEnabled(oldPwdFilled && newPwdFilled && confirmPwdFilled);
                if (oldPwdFilled && newPwdFilled && confirmPwdFilled) {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_enable);
                } else {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_unenable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        etUpdatePwdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPwdFilled = s.toString().trim().length() > 0;
                btnUpdatePwdComplete.setEnabled(oldPwdFilled && newPwdFilled && confirmPwdFilled);
                if (oldPwdFilled && newPwdFilled && confirmPwdFilled) {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_enable);
                } else {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_unenable);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        etUpdatePwdNewConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPwdFilled = s.toString().trim().length() > 0;
                btnUpdatePwdComplete.setEnabled(oldPwdFilled && newPwdFilled && confirmPwdFilled);
                if (oldPwdFilled && newPwdFilled && confirmPwdFilled) {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_enable);
                } else {
                    btnUpdatePwdComplete.setBackgroundResource(R.drawable.login_btn_unenable);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
    }


    /**
     * Requires API 26 because it calls submitUpdate, which carries the same annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.ic_back, R.id.btn_update_pwd_complete, R.id.tv_forget_pwd})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ic_back) {
            finish();
        } else if (id == R.id.btn_update_pwd_complete) {
            if (validateInput()) {
                submitUpdate();
            }
        } else if (id == R.id.tv_forget_pwd) {
            // Opens the forgot-password screen by route string through navigateTo, which this
            // class inherits.
            navigateTo("/yshm/forget_pwd");
        }
    }

    // Both passwords are encoded before being sent to the presenter
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void submitUpdate() {
        // Any exception from encoding, the token lookup or serialization is caught and printed,
        // and then no request reaches the presenter.
        try {
            // Both values are trimmed before encoding, matching the trimmed values that
            // validateInput checked.
            String encOldData = PasswordEncoder.encode(etUpdatePwdOld.getText().toString().trim());
            String encNewData = PasswordEncoder.encode(etUpdatePwdNew.getText().toString().trim());
            ReqUpdatePwd params = new ReqUpdatePwd();
            params.setUserToken(UserManager.getInstance().getToken());
            params.setOldPassword(encOldData);
            params.setPassword(encNewData);
            presenter.updatePassword(gson.toJson(params));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and returns
     * false. The order is: old password not empty, new password at least 6 characters after trim,
     * confirmation equal to the new password, then the PasswordValidator check. For example, new
     * "abc123" with confirmation "abc124" passes the length check, then fails the equality check.
     * Because both sides are trimmed, "abc123 " and "abc123" count as equal.
     */
    public final boolean validateInput() {
        String oldPwd = etUpdatePwdOld.getText().toString().trim();
        String newPwd = etUpdatePwdNew.getText().toString().trim();
        String newPwdAgain = etUpdatePwdNewConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.show("请输入原密码");
            return false;
        }
        if (newPwd.length() < 6) {
            ToastUtils.show("请输入6位数字以上密码");
            return false;
        }
        if (!newPwdAgain.equals(newPwd)) {
            ToastUtils.show("两次密码输入不一致，请重新设置");
            return false;
        }
        if (!PasswordValidator.containsLetterAndDigit(newPwd)) {
            ToastUtils.show("密码至少包含一位字母和数字");
            return false;
        }
        return true;
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public void logoutToLogin() {
        // Finishes the settings and main screens held in the activity stack before clearing the
        // user and opening the login route. This screen finishes itself last.
        ActivityStack.getInstance().finishActivity(SettingActivity.class);
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        UserManager.getInstance().clear();
        navigateTo("/yshm/pwd_login");
        finish();
    }

    @Override
    public void onUpdateSuccess() {
        ToastUtils.show("修改成功");
        // The token is read here, before logoutToLogin clears UserManager, so the logout request
        // still carries the session being ended.
        BaseTokenReq params = new BaseTokenReq();
        params.setUserToken(UserManager.getInstance().getToken());
        presenter.logout(gson.toJson(params));
    }

    @Override
    public void showError(String message) {
        MessageHelper.showError(this, message);
    }

}
