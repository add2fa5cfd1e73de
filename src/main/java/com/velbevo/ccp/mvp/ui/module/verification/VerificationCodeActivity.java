/*
 * Runs the SMS verification-code step for either phone-number login or the forgot-password flow.
 * The flow is chosen by comparing the "send_which_request" extra with ForgetPasswordActivity.TAG.
 * initView starts a countdown and reads the phone number and code token. The input view enables
 * the confirm button once a full code is typed, and onClickView then either submits the code
 * through the presenter or asks for a new one. The presenter answers through the
 * VerificationCodeView callbacks: a login result is stored, the push registration id is uploaded,
 * and a home tab index is computed that navigateNext passes on when it routes.
 */
package com.velbevo.ccp.mvp.ui.module.verification;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.privates.core.api.JCorePrivatesApi;
import cn.jiguang.privates.push.api.JPushPrivatesApi;

import com.welmebex.service.sdk.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqSaveJPushId;
import com.velbevo.ccp.mvp.model.bean.request.ReqSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVarCode;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.forgetPwd.ForgetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.wynsbin.vciv.VerificationCodeInputView;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import shared.app.core.base.common.support.util.helper.lib.LogUtils;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import app.common.VerificationCodePresenter;
import app.common.VerificationCodeView;
import app.common.VerifyCodeCountDownTimer;

/**
 * 验证码
 */
public class VerificationCodeActivity extends BaseActivity<VerificationCodePresenter> implements VerificationCodeView {

    /**
     * Passed to the countdown timer as its tag.
     */
    public static final String logTag = VerificationCodeActivity.class.getSimpleName();

    @BindView(R.id.tvVerifyCodePhoneNum)
    public TextView tvVerifyCodePhoneNum;

    @BindView(R.id.etVerifyCode)
    public VerificationCodeInputView etVerifyCode;

    @BindView(R.id.btnVerifyCodeOk)
    public Button btnVerifyCodeOk;

    @BindView(R.id.tvCountDown)
    public TextView tvCountDown;

    @BindView(R.id.ic_back)
    public ImageView icBack;

    /**
     * 短信验证码倒计时
     */
    public VerifyCodeCountDownTimer countDownTimer;

    public String phoneNumber;

    /**
     * Token of the most recently sent code: first taken from the intent, then replaced by
     * onSmsCodeResent, and sent with each submit.
     */
    public String varCodeToken;

    /**
     * Null until the input view reports a complete code.
     */
    public String verifyCode;

    /**
     * Equal to ForgetPasswordActivity.TAG for the forgot-password flow; any other value, including
     * null, is treated as login.
     */
    public String sendWhichRequest;

    /**
     * Set in onSmsRegisterOrLoginSuccess and read by both navigateNext and computeTabIndex.
     */
    public RespSmsRegisterOrLogin registerOrLoginResponse;

    /**
     * Stays 0 until a login succeeds, then is passed on to the next screen.
     */
    public int tabIndex = 0;

    @Override
    public VerificationCodePresenter createPresenter() {
        return new VerificationCodePresenter() {
            @Override
            public VerificationCodeView createView() {
                return VerificationCodeActivity.this;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    public void initView() {
        icBack.setVisibility(View.VISIBLE);
        startCountDown();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        varCodeToken = getIntent().getStringExtra("varCodeToken");
        sendWhichRequest = getIntent().getStringExtra("send_which_request");
        // A missing phone extra shows the literal text null after the prefix, because Java string
        // concatenation renders null that way.
        tvVerifyCodePhoneNum.setText("验证码已发送至" + phoneNumber);
        etVerifyCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String s) {
                // onComplete fires for a full code and onInput does nothing, so once enabled the
                // button stays enabled while the code is edited, until a resend disables it again.
                verifyCode = s;
                btnVerifyCodeOk.setEnabled(true);
                btnVerifyCodeOk.setBackgroundResource(R.drawable.bg_sign_in_phone_gradient);
            }

            @Override
            public void onInput() {

            }
        });
    }

    @Override
    public void onCheckVarCodeSuccess(RespCheckVarCode respCheckVarCode) {
        // Forgot-password path: the server's check tag is forwarded to the set-password route, and
        // unlike navigateNext this screen is not finished here.
        Log.d("登录成功", respCheckVarCode.getCheckVarCodeTag());
        RouterManager.getInstance().build("/yshm/set_pwd")
                .withString("CHECK_VAR_CODE_TAG", respCheckVarCode.getCheckVarCodeTag())
                .navigation();
    }

    @Override
    public void onSmsRegisterOrLoginSuccess(RespSmsRegisterOrLogin respSmsRegisterOrLogin) {

        // Login info is saved before saveJPushId, which reads the user token back from UserManager
        // for its request.
        UserManager.getInstance().saveLoginInfo(this, respSmsRegisterOrLogin);
        // Must be stored before computeTabIndex runs, since that method reads this field rather
        // than the parameter.
        registerOrLoginResponse = respSmsRegisterOrLogin;
        // 保存并上传JPush id
        saveJPushId();
        //注册成功/登录成功后，再计算获得正确的界面索引
        tabIndex = computeTabIndex();
        //先删掉黑名单的标签
        JPushPrivatesApi.deleteTag(this, 1002, "black");
        //若是黑名单用户，则添加黑名单标签
        if (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack() == 1) {
            // The black tag is deleted on every login and added back only when canteenBlack is
            // exactly 1.
            JPushPrivatesApi.addTag(this, 1001, "black");
        }
    }

    /**
     * @describe 注册或登录成功后保存并上传JPush id
     */
    public final void saveJPushId() {
        // Sends the device's JPush registration id together with the current user token,
        // serialized with the shared gson field.
        String registrationId = JCorePrivatesApi.getRegistrationId(this);
        LogUtils.debug("TAG", "registrationId:" + registrationId);
        ReqSaveJPushId reqSaveJPushId = new ReqSaveJPushId();
        reqSaveJPushId.setRegistrationId(registrationId);
        reqSaveJPushId.setUserToken(UserManager.getInstance().getUserToken());
        String json = gson.toJson(reqSaveJPushId);
        presenter.saveJPushId(json);
    }

    /**
     * 跳转页面
     */
    @Override
    public void navigateNext() {
        // Defaults to false when the flag was never written.
        boolean fromSplash = PreferenceStore.getInstance().getBoolean("fromSplash", false);

        // nextOpt "1" goes to set-password with the register tag, user token and tab index. "2"
        // goes to the main screen only when fromSplash is true, and that flag is cleared first.
        // Any other combination navigates nowhere, yet the SMS login screen and this one are still
        // closed. A null nextOpt throws here because equals is called on it.
        if (registerOrLoginResponse.getNextOpt().equals("1")) {
            //进入设置密码界面
            RouterManager.getInstance().build("/yshm/set_pwd")
                    .withString("registerTag", registerOrLoginResponse.getRegistTag())
                    .withString("userToken", registerOrLoginResponse.getUserToken())
                    .withInt("tabIndex", tabIndex)
                    .navigation();
        } else if (registerOrLoginResponse.getNextOpt().equals("2") && fromSplash) {
            //进入首页，并把从splash界面进入登录界面的标识改为false
            PreferenceStore.getInstance().putBoolean("fromSplash", false);
            RouterManager.getInstance().build("/yshm/main")
                    .withString("openFirstSet", registerOrLoginResponse.getOpenFirstSet())
                    .withInt("tabIndex", tabIndex)
                    .navigation();
        }
        // 关闭短信登录界面并关闭此界面
        ActivityStack.getInstance().finishActivity(SMSLoginActivity.class);
        finish();
    }

    /**
     * 根据用户身份来计算当前需要显示的tabIndex
     */
    public final int computeTabIndex() {
        // Scans every home config and keeps the last one that matches the user's group, so with
        // several matches the later entry wins. The group is black when canteenBlack is 1, else
        // enterprise when comMemberInfo is non-null, else general. Only homePage values below 6
        // count, and each becomes a zero-based index. Example: an enterprise user with configs
        // {general, "2"} and {enterprise, "3"} gets 2; with only {enterprise, "6"} the result
        // stays 0.
        RespSmsRegisterOrLogin data = registerOrLoginResponse;
        List<RtmapHomeConfig> home = HomeConfigManager.getInstance().getHomeConfigs();
        int tabIndex = 0;
        for (int i = 0; i < home.size(); i++) {
            RtmapHomeConfig config = home.get(i);
            // homePage must be a numeric string, otherwise parseInt throws NumberFormatException.
            // It is parsed for every config, even ones whose group does not match.
            int homePage = Integer.parseInt(config.getHomePage());
            if (data.getMemberBaseInfo().getCanteenBlack() == 1) {
                //判断是不是黑名单用户
                if (("black").equals(config.getGroupCode()) && homePage < 6) {
                    tabIndex = homePage - 1;
                }
            } else if (data.getComMemberInfo() != null) {
                //是不是企业客户
                if (("enterprise").equals(config.getGroupCode()) && homePage < 6) {
                    tabIndex = homePage - 1;
                }
            } else {
                //是不是普通用户
                if (("general").equals(config.getGroupCode()) && homePage < 6) {
                    tabIndex = homePage - 1;
                }
            }
        }
        return tabIndex;
    }

    @Override
    public void onSmsCodeResent(RespSmsCode respSmsCode) {
        // Later submits send this new token instead of the one from the intent.
        varCodeToken = respSmsCode.getVarCodeToken();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showError(error);
    }

    @Override
    public void onLoginFailed(String error) {
        Log.d("登录失败", error);
    }

    public final void startCountDown() {
        // 2 * 60 * 1000 ms is a 120-second countdown ticking every 1000 ms; the same timer object
        // is restarted on each resend.
        countDownTimer = new VerifyCodeCountDownTimer(2 * 60 * 1000, 1000, btnVerifyCodeOk, tvCountDown, logTag);
        countDownTimer.start();
    }

    @OnClick({R.id.btnVerifyCodeOk, R.id.ic_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnVerifyCodeOk:
                // The button's text decides the action: exactly 确定 after trimming submits the
                // typed code, and any other text requests a new code. Both flows send the phone
                // number, token and code in the same request body.
                if (btnVerifyCodeOk.getText().toString().trim().equals("确定")) {
                    ReqSmsRegisterOrLogin reqSmsRegisterOrLogin = new ReqSmsRegisterOrLogin();
                    reqSmsRegisterOrLogin.setPhoneNumber(phoneNumber);
                    reqSmsRegisterOrLogin.setVarCodeToken(varCodeToken);
                    reqSmsRegisterOrLogin.setVarCode(verifyCode);
                    if (ForgetPasswordActivity.TAG.equals(sendWhichRequest)) {//忘记登录密码
                        presenter.checkVarCode(gson.toJson(reqSmsRegisterOrLogin));
                    } else {//手机号码登录
                        presenter.smsRegisterOrLogin(gson.toJson(reqSmsRegisterOrLogin));
                    }
                } else {
                    // The presenter receives "2" for the forgot-password flow and "1" for login.
                    // After the timer restarts, the button is disabled and switched to the
                    // negative background until onComplete enables it again.
                    presenter.resendSmsCode(phoneNumber, ForgetPasswordActivity.TAG.equals(sendWhichRequest) ? "2" : "1");
                    countDownTimer.start();
                    btnVerifyCodeOk.setEnabled(false);
                    btnVerifyCodeOk.setBackgroundResource(R.drawable.bg_sign_in_negative_gradient);
                }
                break;
            case R.id.ic_back:
                finish();
                break;
        }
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
    public void showMessage(String msg) {
        LoadingHelper.showMessage(this, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is created in initView, so it is non-null here whenever initView has run.
        countDownTimer.cancel();
    }
}
