/*
 * Handles the first step of password recovery, where the user enters a phone number. A text
 * watcher enables the Next button only when the trimmed input is 11 characters long. On click, the
 * number is checked with PasswordValidator, wrapped in a ReqGetSmsCode, serialized to JSON and
 * passed to the presenter's requestSmsCode. When the presenter calls goToVerificationCode, the
 * activity routes to the verification-code screen with the phone number, the token and this
 * class's TAG. Loading, message and toast calls are passed on to helper classes.
 */
package com.velbevo.ccp.mvp.ui.module.forgetPwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.mvp.model.bean.request.ReqGetSmsCode;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.ForgetPasswordPresenter;
import p.a.y.e.a.s.e.wbx.ps.ForgetPasswordView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView {
    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ic_close)
    public AppCompatImageView icClose;
    @BindView(R.id.et_input_phone_num)
    public EditTextDel etInputPhoneNum;
    @BindView(R.id.btn_forget_pwd_next)
    public Button btnForgetPwdNext;

    /**
     * Sent as the send_which_request extra in goToVerificationCode.
     */
    public static final String TAG = "ForgetPasswordActivity";


    @Override
    public ForgetPasswordPresenter createPresenter() {
        // The anonymous subclass supplies getView so the presenter reaches this activity as its
        // ForgetPasswordView.
        return new ForgetPasswordPresenter() {
            @Override
            public ForgetPasswordView getView() {
                return ForgetPasswordActivity.this;
            }
        };
    }
    //手机号码输入监听
    private void initPhoneInputListener() {
        etInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only the length after trimming. For example, " 13800138000 " trims to 11
                // characters and enables the button, while inner spaces still count; the digits
                // themselves are checked on click.
                boolean enable = s.toString().trim().length() == 11;
                // The background drawable is swapped together with the enabled state, giving an
                // active look at 11 characters and a disabled look otherwise.
                btnForgetPwdNext.setEnabled(enable);
                if (enable) {
                    btnForgetPwdNext.setBackgroundResource(R.drawable.rect_cons_theme_3);
                } else {
                    btnForgetPwdNext.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //显示关闭按钮
    private void showCloseButton() {
        // This screen is closed with the close icon, which onViewClicked handles by finishing the
        // activity.
        icClose.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        showCloseButton();
        initPhoneInputListener();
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
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showLong(toast);
    }

    @Override
    public void goToVerificationCode(RespSmsCode result) {
        //带着必要的参数 跳转到验证码界面
        RouterManager.getInstance().build("/yshm/verification_code")
                .withString("phoneNumber", result.getPhoneNumber())
                .withString("send_which_request", TAG)
                .withString("varCodeToken", result.getVarCodeToken())
                .navigation();
    }

    @OnClick({R.id.ic_close, R.id.btn_forget_pwd_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ic_close) {
            finish();
        } else if (id == R.id.btn_forget_pwd_next) {
            // The trimmed text is used both for the check and for the request body.
            String trim = etInputPhoneNum.getText().toString().trim();
            //验证手机号是否正确
            boolean phoneNumber = PasswordValidator.isPhoneNumber(trim);
            if (phoneNumber) {  //成功之后的处理
                ReqGetSmsCode reqGetSmsCode = new ReqGetSmsCode();
                reqGetSmsCode.setPhoneNumber(trim);
                reqGetSmsCode.setBusinessType("2");
                // Serialized with the gson instance inherited from BaseActivity, so the presenter
                // receives a JSON string rather than the request object.
                String json = gson.toJson(reqGetSmsCode);
                presenter.requestSmsCode(json);
            } else {
                // When validation fails, no request is sent and only a short toast appears.
                ToastUtils.showShort("请输入正确的手机号码");
            }
        }
    }
}
