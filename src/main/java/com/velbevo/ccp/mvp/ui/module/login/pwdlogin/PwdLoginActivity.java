/*
 * Password login screen. The login button becomes usable once the phone field holds non-blank
 * text. A click validates the phone number and password, encodes the password and hands a JSON
 * request to the presenter. The presenter's anonymous subclass returns this activity as its view,
 * so results come back through onLoginSuccess, onLoginComplete and onLoginFailed. onLoginSuccess
 * saves the user and login data, uploads the push registration id, picks the home tab and updates
 * the push tag. It keeps the response and the tab in fields that onLoginComplete later uses to
 * open the main route and close both login pages.
 */
package com.velbevo.ccp.mvp.ui.module.login.pwdlogin;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.privates.core.api.JCorePrivatesApi;
import cn.jiguang.privates.push.api.JPushPrivatesApi;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqPwdLogin;
import com.velbevo.ccp.mvp.model.bean.request.ReqSaveJPushId;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.widget.customview.EditTextDel;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import project.app.common.support.base.shared.util.lib.core.DebugLog;
import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import project.app.common.support.base.shared.util.lib.core.LoginDataManager;
import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import project.app.common.support.base.shared.util.lib.core.PwdLoginPresenter;
import project.app.common.support.base.shared.util.lib.core.PwdLoginView;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * 密码登录页面
 */
public class PwdLoginActivity extends BaseActivity<PwdLoginPresenter> implements PwdLoginView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.ic_close)
    public AppCompatImageView icClose;
    @BindView(R.id.et_input_phone_num)
    public EditTextDel etInputPhoneNum;
    @BindView(R.id.et_input_pwd)
    public EditTextDel etInputPwd;
    @BindView(R.id.btn_pwd_login)
    public Button btnPwdLogin;

    /**
     * Home tab to open after login. It stays 0 until onLoginSuccess sets it from findHomeTabIndex,
     * so onLoginComplete passes 0 if it runs before a successful login.
     */
    public int tabIndex = 0;
    /**
     * Holds the last successful login response. findHomeTabIndex reads this field instead of
     * taking a parameter, so it must be assigned before that method runs.
     */
    public RespSmsRegisterOrLogin smsLoginResponse;

    @Override
    public PwdLoginPresenter createPresenter() {
        // Overriding getView ties the presenter to this activity, so every view callback the
        // presenter makes lands on the methods of this class.
        return new PwdLoginPresenter() {
            @Override
            public PwdLoginView getView() {
                return PwdLoginActivity.this;
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public void initView() {
        icBack.setVisibility(View.VISIBLE);
        icClose.setVisibility(View.VISIBLE);

        etInputPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the phone field is watched. Input that trims to length 0, such as three
                // spaces, disables the button, and anything else enables it. The password is
                // checked only when the button is clicked.
                boolean enable = s.toString().trim().length() > 0;
                // 设置登录按钮背景和可交互状态
                if (enable) {
                    btnPwdLogin.setBackgroundResource(R.drawable.rect_cons_theme_3);
                    btnPwdLogin.setEnabled(true);
                } else {
                    btnPwdLogin.setBackgroundResource(R.drawable.rect_btn_bg_unable);
                    btnPwdLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves all five views wired by the binding class, and the annotation marks it as
     * needing API level 26 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.tv_sms_login,
            R.id.tv_forget_pwd,
            R.id.ic_back,
            R.id.ic_close,
            R.id.btn_pwd_login})
    public void viewOnClick(View view) {
        //是否从启动页进入
        boolean fromSplash = PreferenceStore.getInstance().getBoolean("fromSplash", false);
        // The splash flag is read on every click, before the switch, although only the close
        // branch uses it and clears it.
        switch (view.getId()) {
            case R.id.tv_sms_login:
                // 跳转短信登录
                navigateTo("/yshm/sms_login");
                break;
            case R.id.tv_forget_pwd:
                // 跳转忘记密码页面
                navigateTo("/yshm/forget_pwd");
                break;
            case R.id.ic_back:
                // 后退按钮
                finish();
                break;
            case R.id.ic_close:
                // 关闭按钮
                if (fromSplash) {
                    // The flag is cleared before routing to the main screen, so a later close or
                    // login started from this page does not route there a second time.
                    PreferenceStore.getInstance().putBoolean("fromSplash", false);
                    RouterManager.getInstance().build("/yshm/main").navigation();
                }
                finish();
                break;
            case R.id.btn_pwd_login:
                // 登录按钮

                String phoneNum = etInputPhoneNum.getText().toString().trim();
                String password = etInputPwd.getText().toString().trim();

                // The phone format is checked first, then whether the trimmed password is empty. A
                // request is built only when both checks pass, so each click shows at most one
                // toast.
                if (!PasswordValidator.isPhoneNumber(phoneNum)) {
                    ToastUtils.show("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                } else {
                    // 发送登录请求
                    try {
                        ReqPwdLogin reqPwdLogin = new ReqPwdLogin();
                        reqPwdLogin.setPhoneNumber(phoneNum);
                        // The password is encoded before it goes into the request. Any exception
                        // from building, encoding, serializing or the presenter call is caught and
                        // shown as a retry toast, so the click handler does not crash.
                        String pwd = PasswordEncoder.encode(password);
                        reqPwdLogin.setPassword(pwd);
                        //请求参数
                        presenter.login(gson.toJson(reqPwdLogin));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("登录失败，请重试");
                    }


                }
                break;
        }
    }

    /**
     * 登录完成，关闭登录相关页面
     */
    @Override
    public void onLoginComplete() {
        boolean fromSplash = PreferenceStore.getInstance().getBoolean("fromSplash", false);
        // This follows the same splash rule as the close button: clear the flag, then open the
        // main route with the tab chosen in onLoginSuccess.
        if (fromSplash) {
            PreferenceStore.getInstance().putBoolean("fromSplash", false);
            RouterManager.getInstance().build("/yshm/main").withInt("tabIndex", tabIndex).navigation();
        }
        //在此关闭登录相关界面
        finish();
        // Besides finishing itself, this page closes any SMS login page still on the activity
        // stack, so neither login screen remains after a successful login.
        ActivityStack.getInstance().finishActivity(SMSLoginActivity.class);
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(RespSmsRegisterOrLogin respSmsRegisterOrLogin) {
        // A null response is ignored: nothing is saved, no id is uploaded and tabIndex keeps its
        // previous value.
        if (respSmsRegisterOrLogin != null) {
            //用户信息
            UserManager.getInstance().saveUser(this, respSmsRegisterOrLogin);
            //LoginData数据
            LoginDataManager.getInstance().saveLoginData(this, respSmsRegisterOrLogin);
            // The response must be stored before findHomeTabIndex is called below, because that
            // method reads this field.
            smsLoginResponse = respSmsRegisterOrLogin; //会员登录或注册响应
            //上传极光推送注册id
            uploadRegistrationId();
            //记录首页要展示的tab下标
            tabIndex = findHomeTabIndex();

            //删除用户标签
            JPushPrivatesApi.deleteTag(this, 1002, "black");
            //根据用户的阶层更新用户标签
            if (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack() == 1) {
                // The tag is always deleted first and added back only when the flag equals 1, so a
                // user without the flag ends with no such tag.
                JPushPrivatesApi.addTag(this, 1001, "black");
            }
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
    public void onLoginFailed(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * 上传推送id到服务器
     */
    public final void uploadRegistrationId() {
        //极光推送注册id
        String rid = JCorePrivatesApi.getRegistrationId(this);
        DebugLog.log("TAG", "registrationId:" + rid);
        Log.i("LOGIN==", "cid:  " + rid);
        ReqSaveJPushId reqJPushId = new ReqSaveJPushId();
        //添加参数
        reqJPushId.setRegistrationId(rid);
        // This method runs from onLoginSuccess after saveUser, so the token comes from
        // UserManager's state at that point.
        reqJPushId.setUserToken(UserManager.getInstance().getUserToken());

        //发送请求
        presenter.saveJPushId(gson.toJson(reqJPushId));
    }

    /**
     * 寻找首页需要展示的tab位置
     */
    public final int findHomeTabIndex() {
        //从登录响应中获取用户信息
        RespSmsRegisterOrLogin respSmsRegisterOrLogin = this.smsLoginResponse;
        //获取用户首页tab标签信息
        List<RtmapHomeConfig> homeConfigList = HomeConfigManager.getInstance().getHomeConfigList();
        //根据信息判断显示哪一个标签
        int tabIndex = 0;
        // The loop scans every config without breaking, so when several entries match the user's
        // group, the last one wins. Entries whose page number is 6 or more are skipped.
        for (int i = 0; i < homeConfigList.size(); i++) {
            RtmapHomeConfig homeConfig = homeConfigList.get(i);
            // The page value is parsed as an integer and converted from 1-based to a 0-based tab,
            // so homePage "3" gives tab 2. A non-numeric value makes parseInt throw.
            int homePage = Integer.parseInt(homeConfig.getHomePage()); //首页的tab下标
            // The group is chosen in this order: canteenBlack of 1 selects "black", otherwise a
            // non-null comMemberInfo selects "enterprise", otherwise "general". For example, a
            // general user with configs general/"2" and general/"4" gets tab 3.
            if (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack() == 1) {
                if ("black".equals(homeConfig.getGroupCode()) && homePage < 6) {
                    tabIndex = homePage - 1;
                }
            } else {
                if (respSmsRegisterOrLogin.getComMemberInfo() != null) {
                    if ("enterprise".equals(homeConfig.getGroupCode()) && homePage < 6) {
                        tabIndex = homePage - 1;
                    }
                } else {
                    if ("general".equals(homeConfig.getGroupCode()) && homePage < 6) {
                        tabIndex = homePage - 1;
                    }
                }
            }
        }
        // Returns 0 when the list is empty or no entry matches.
        return tabIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
