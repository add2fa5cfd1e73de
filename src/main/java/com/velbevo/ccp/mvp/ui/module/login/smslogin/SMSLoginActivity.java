/*
 * SMS login screen. initView captures the splash flag and prepares a version update dialog when
 * the launching intent carries update info with status 2. It also prepares a first-use agreement
 * dialog while the stored first-use value is empty, and enables the get-code button only for
 * exactly 11 trimmed characters. A click validates the number and asks the presenter for a code;
 * on success the phone and token from the response go to the verification route. The close button
 * and back press both use the captured flag to clear the stored flag and start MainActivity.
 */
package com.velbevo.ccp.mvp.ui.module.login.smslogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevo.ccp.R;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.mvp.model.bean.request.ReqGetSmsCode;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;

import project.app.common.support.base.shared.util.lib.core.FirstUseDialog;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import project.app.common.support.base.shared.util.lib.core.LocalStorage;
import project.app.common.support.base.shared.util.lib.core.Logger;
import project.app.common.support.base.shared.util.lib.core.MarketUtils;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import project.app.common.support.base.shared.util.lib.core.SMSLoginPresenter;
import project.app.common.support.base.shared.util.lib.core.SMSLoginView;
import project.app.common.support.base.shared.util.lib.core.StorageMode;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import project.app.common.support.base.shared.util.lib.core.VersionUpdateDialog;

/**
 * 手机短信登录
 */
public class SMSLoginActivity extends BaseActivity<SMSLoginPresenter> implements SMSLoginView {


    @BindView(R.id.btn_get_sms_code)
    public Button btnGetSmsCode;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.ic_close)
    public ImageView icClose;

    /**
     * Captured once in initView. Close and back read this field, not the preference, so later
     * preference changes do not affect it.
     */
    public boolean fromSplash;

    @Override
    public SMSLoginPresenter createPresenter() {
        // Returning this activity from getView routes the presenter's callbacks, such as
        // onGetSmsCodeSuccess, to this class.
        return new SMSLoginPresenter() {
            @Override
            public SMSLoginView getView() {
                return SMSLoginActivity.this;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_login;
    }

    /**
     * The update check and the first-use dialog are set up before the close button and watcher are
     * prepared. Both steps run on every creation and depend only on the intent and stored state.
     */
    @Override
    public void initView() {
        //是否从启动页进入
        fromSplash = PreferenceStore.getInstance().getBoolean("fromSplash", false);

        //检查版本更新
        checkVersionUpdate();
        //显示附加服务条款
        showFirstUseDialog();

        //显示关闭按钮
        icClose.setVisibility(View.VISIBLE);

        //监听手机号输入变化
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only length is checked here: 11 characters after trimming enables the button,
                // while 10 or 12 disables it. Inner spaces still count. Full format validation
                // happens on click.
                boolean enable = s.toString().trim().length() == 11;
                //设置获取验证码按钮背景和可交互状态
                btnGetSmsCode.setEnabled(enable);
                if (enable) {
                    btnGetSmsCode.setBackgroundResource(R.drawable.rect_cons_theme_3);
                } else {
                    btnGetSmsCode.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 展示首次使用隐私协议
     */
    public final void showFirstUseDialog() {
        final LocalStorage storage = new LocalStorage(StorageMode.Default);
        String isFrist = storage.getString("isFirstUse", "");
        // Any non-empty stored value skips the dialog. Only emptiness is tested, so the text
        // "false" written on agreement acts purely as a marker.
        if (TextUtils.isEmpty(isFrist)) {
            FirstUseDialog dialog = new FirstUseDialog(SMSLoginActivity.this, R.style.CustomDialog);

            dialog.setOnItemClickListener(new FirstUseDialog.OnItemClickListener() {
                @Override
                public void onBack() {
                    //返回
                    onBackPressed();
                }

                // On agreement, the marker is stored first so that the dialog is skipped next
                // time. The app-level init methods run only after that.
                @Override
                public void onAgree() {
                    //同意协议回调页面
                    storage.putString("isFirstUse", "false");
                    //初始化Flutter引擎
                    MyApp.initFlutterBoost(getApplication());
                    Logger.e("TAG", "flutterboost初始化111");
                    //极光SDK初始化
                    MyApp.initJPush(getApplicationContext());
                    Logger.e("TAG", "极光初始化sdk111");
                }

                @Override
                public void onUserAgreementClick() {
                    //打开用户协议页面
                    openUserAgreement(SMSLoginActivity.this, "https://web.shop.example:7004/mall/#/userxy");
                }

                @Override
                public void onSdkProtocolClick() {
                    //打开第三方SDK协议H5页面
                    openRtmapPage(SMSLoginActivity.this, "https://h5.rtmap.com/resconf/?sid=2440&key_admin=YOUR_KEY_ADMIN");
                }

                @Override
                public void onExit() {
                    //退出应用
                    finish();
                }
            });

        }
    }

    /**
     * 打开用户协议
     */
    public static void openUserAgreement(SMSLoginActivity context, String url) {
        // The static helpers take the activity explicitly and simply delegate to openWebUrl with
        // the given address.
        context.openWebUrl(url);
    }

    /**
     * 打开第三方SDK协议
     */
    public static void openRtmapPage(SMSLoginActivity context, String url) {
        context.openWebUrl(url);
    }

    /**
     * 监测应用要更新的版本
     */
    public final void checkVersionUpdate() {
        //获取跳转到该页面的intent
        Intent intent = getIntent();
        //判断是否需要更新
        RespCheckVersion versionInfo = (RespCheckVersion) intent.getSerializableExtra("CheckVersionInfo");
        //需要展示更新框
        if (versionInfo != null && versionInfo.getShowStatus() == 2) {
            // The dialog is built only when the extra exists and its status is 2. Without the
            // extra, or with any other status, nothing happens.
            VersionUpdateDialog dialog = new VersionUpdateDialog(SMSLoginActivity.this, R.style.CustomDialog, versionInfo);
            dialog.setOnItemClickListener(new VersionUpdateDialog.OnItemClickListener() {
                @Override
                public void onCancel() {
                    //返回
                    onBackPressed();
                }

                @Override
                public void onUpdate() {
                    //调用第三方应用商店更新
                    if (MarketUtils.isAppInstalled(SMSLoginActivity.this, "com.xiaomi.market")) {
                        // Two store packages are tried in order when installed. The third is
                        // opened without an install check, as the fallback.
                        MarketUtils.openMarket(SMSLoginActivity.this, "com.velbevo.ccp", "com.xiaomi.market");
                    } else if (MarketUtils.isAppInstalled(SMSLoginActivity.this, "com.huawei.appmarket")) {
                        MarketUtils.openMarket(SMSLoginActivity.this, "com.velbevo.ccp", "com.huawei.appmarket");
                    } else {
                        MarketUtils.openMarket(SMSLoginActivity.this, "com.velbevo.ccp", "com.tencent.android.qqdownloader");
                    }
                }
            });
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_get_sms_code,
            R.id.tv_pwd_login,
            R.id.tv_user_agreement,
            R.id.tv_rtmap_protocol,
            R.id.ic_close})
    public void viewClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_get_sms_code:
                // 获取短信验证码
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                // Numbers that fail isPhoneNumber get a toast and send no request, even when the
                // length check enabled the button.
                if (PasswordValidator.isPhoneNumber(phoneNumber)) {
                    ReqGetSmsCode reqGetSmsCode = new ReqGetSmsCode();
                    //请求参数
                    reqGetSmsCode.setPhoneNumber(phoneNumber);
                    // The request carries the trimmed number and a fixed business type of "1" and
                    // is serialized to JSON for the presenter.
                    reqGetSmsCode.setBusinessType("1");
                    presenter.getSmsCode(gson.toJson(reqGetSmsCode));
                } else {
                    ToastUtils.show("请输入正确的手机号码");
                }
                break;
            case R.id.tv_pwd_login:
                // 切换到密码登录页面
                navigateTo("/yshm/pwd_login");
                break;
            case R.id.tv_user_agreement:
                //打开用户协议
                openWebUrl("https://web.shop.example:7004/mall/#/userxy");
                break;
            case R.id.tv_rtmap_protocol:
                //打开第三方SDK协议H5页面
                openWebUrl("https://h5.rtmap.com/resconf/?sid=2440&key_admin=YOUR_KEY_ADMIN");
                break;
            case R.id.ic_close:
                //关闭页面
                if (fromSplash) {
                    // The flag is cleared before MainActivity starts, so a later close or back
                    // from this screen opens nothing extra.
                    PreferenceStore.getInstance().putBoolean("fromSplash", false);
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
        }
    }

    /**
     * 验证码发送成功，跳转验证码页面
     */
    @Override
    public void onGetSmsCodeSuccess(RespSmsCode respSmsCode) {
        // The verification route gets the phone number and code token echoed by the response, not
        // the text in the input field.
        RouterManager.getInstance().build("/yshm/verification_code")
                .withString("phoneNumber", respSmsCode.getPhoneNumber())
                .withString("varCodeToken", respSmsCode.getVarCodeToken())
                .navigation();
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
    public void onGetSmsCodeFailed(String msg) {

        ToastUtils.showMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs first; MainActivity is then started only when this
        // screen was reached from the splash flow.
        super.onBackPressed();
        if (fromSplash) {
            PreferenceStore.getInstance().putBoolean("fromSplash", false);
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
