/*
 * Lets the user enter and confirm a new password, then sends it through an UpdatePwdPresenter
 * either as a reset or as a first-time set. initView reads the intent extras first. A non-empty
 * CHECK_VAR_CODE_TAG extra selects the reset request; otherwise the token and register tag go with
 * a set request. The complete button is enabled only while the first field has non-blank text, and
 * a click runs isInputValid before encoding and sending. The presenter reports back through the
 * UpdatePwdView callbacks, which show a toast and navigate.
 */
package com.velbevo.ccp.mvp.ui.module.setpassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqSetPwd;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.UpdatePwdPresenter;
import p.a.y.e.a.s.e.wbx.ps.MessageHelper;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.UpdatePwdView;
import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class SetPasswordActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView {


    @BindView(R.id.et_set_pwd)
    public EditTextDel etSetPwd;
    @BindView(R.id.et_set_pwd_confirm)
    public EditTextDel etSetPwdConfirm;
    @BindView(R.id.btn_set_pwd_complete)
    public Button btnSetPwdComplete;
    public String registerTag;
    public String userToken;
    public int tabIndex = 0;
    public String checkVarCode;

    @Override
    public UpdatePwdPresenter createPresenter() {
        // getView is overridden to return this activity, so presenter results arrive at the
        // callbacks below.
        return new UpdatePwdPresenter() {
            @Override
            public UpdatePwdView getView() {
                return SetPasswordActivity.this;
            }
        };
    }

    @Override
    public void initView() {
        registerTag = getIntent().getStringExtra("registerTag");
        userToken = getIntent().getStringExtra("userToken");
        // Defaults to 0 when the extra is absent. It is only used when opening the main screen
        // after a set in the splash flow.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        checkVarCode = getIntent().getStringExtra("CHECK_VAR_CODE_TAG");
        // 设置密码输入监听
        etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first field is watched, so edits to the confirm field alone never
                // change the button state. Whitespace-only input counts as empty.
                boolean hasInput = s.toString().trim().length() > 0;
                btnSetPwdComplete.setEnabled(hasInput);
                if (hasInput) {
                    btnSetPwdComplete.setBackgroundResource(R.drawable.rect_cons_theme_3);
                } else {
                    btnSetPwdComplete.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 设置完成按钮点击
        btnSetPwdComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = 26)
            public void onClick(View v) {
                if (isInputValid()) {
                    // 接口请求
                    try {
                        // Encodes the confirm field's trimmed text; after isInputValid has passed,
                        // it equals the trimmed password.
                        String encryptedPassword = PasswordEncoder.encode(etSetPwdConfirm.getText().toString().trim());


                        ReqSetPwd reqSetPwd = new ReqSetPwd();
                        reqSetPwd.setPassword(encryptedPassword);

                        // A null or empty verification code sends a set request carrying the token
                        // and register tag instead.
                        if (!TextUtils.isEmpty(checkVarCode)) {
                            reqSetPwd.setCheckVarCode(checkVarCode);
                            presenter.resetPassword(gson.toJson(reqSetPwd));
                        } else {
                            reqSetPwd.setUserToken(userToken);
                            reqSetPwd.setRegisterTag(registerTag);
                            presenter.setPassword(gson.toJson(reqSetPwd));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证密码输入
     */
    public final boolean isInputValid() {
        // Checks run in a fixed order and stop at the first failure with a toast: empty, shorter
        // than 6, mismatch, then PasswordValidator. For example "abc12" stops at the length check,
        // while "abcdef" with a matching confirm reaches PasswordValidator.
        String password = etSetPwd.getText().toString().trim();
        String confirmPassword = etSetPwdConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return false;
        }

        // Length is counted after trimming, so leading or trailing spaces do not help reach 6.
        if (password.length() < 6) {
            ToastUtils.show("请输入6位数字以上密码");
            return false;
        }

        if (!confirmPassword.equals(password)) {
            ToastUtils.show("两次密码输入不一致，请重新设置");
            return false;
        }

        if (!PasswordValidator.containsLetterAndDigit(password)) {
            ToastUtils.show("密码至少包含一位字母和数字");
            return false;
        }

        return true;
    }


    @Override
    public void onResetPwdSuccess() {
        ToastUtils.show("重置成功");
        navigateTo("/yshm/pwd_login");
    }

    @Override
    public void onSetPwdSuccess() {
        ToastUtils.show("密码设置成功");
        // 来自启动页时进入主页面
        if (PreferenceStore.getInstance().getBoolean("fromSplash", false)) {
            PreferenceStore.getInstance().putBoolean("fromSplash", false);
            RouterManager.getInstance().build("/yshm/main")
                    .withInt("tabIndex", tabIndex)
                    .navigate();
        }

        finish();

    }

    @Override
    public void showError(String str) {
        MessageHelper.showError(this, str);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showToast(String message) {
        LoadingHelper.showToast(this, message);
    }

    @Override
    public void dismissError() {
        MessageHelper.dismissError(this);
    }

}
