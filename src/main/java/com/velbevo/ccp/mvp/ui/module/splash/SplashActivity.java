/*
 * Acts as the launch screen: it reads the launch intent and decides where the user goes next,
 * depending on login state. A link with a pageCode has its query parameters pulled out. Those
 * values go to MainActivity as extras when the user is logged in, or into PreferenceStore before
 * the login route when not. A link with only a pageType routes to the to-do list, the main route
 * or login. A plain launch computes a tab index, clears the session and starts a version check
 * through the presenter. The presenter's success or error callback then calls navigateNext, which
 * reads tabIndex, versionInfo and the mall flag that earlier steps stored in fields.
 */
package com.velbevo.ccp.mvp.ui.module.splash;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.request.ReqCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingDialogHelper;
import com.app.common.core.base.shared.support.util.tools.LoginInfoManager;
import com.app.common.core.base.shared.support.util.tools.LoginStateHelper;
import com.app.common.core.base.shared.support.util.tools.AppVersionUtil;
import com.app.common.core.base.shared.support.util.tools.SplashPresenter;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import com.app.common.core.base.shared.support.util.tools.SplashView;
import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import com.velbevo.ccp.R;
import p.a.y.e.a.s.e.wbx.ps.LogUtil;

/**
 * Serves as the SplashView for its own presenter; the public fields carry state from initView to
 * navigateNext, which runs later from the version-check callbacks.
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {


    /**
     * 第几个tab
     */
    public int tabIndex = 0;

    /**
     * Stays null unless the server reports a newer client version than the installed one;
     * navigateNext passes it as the CheckVersionInfo extra, so null there means no update is
     * offered.
     */
    public RespCheckVersion versionInfo;
    /**
     * 是否需要直接跳转到商城
     */
    public boolean velbevoMall = false;



    /**
     * Chooses among three exits: a link with pageCode, a link without one, and a plain launch that
     * waits for the version check before navigating; the two link paths finish at once without a
     * version check.
     */
    @Override
    public void initView() {
        setTheme(R.style.SplashTheme);
        Intent intent = getIntent();

        // Read on every launch, but only the plain-launch path uses it, in navigateNext.
        velbevoMall = intent.getBooleanExtra("velbevo_mall", false);

        // 以下是获取到data数据, 然后就可以进行处理
        // 用户没有登录的情况下点击分享跳到登录界面
        // 用户登录的情况下点击分享直接跳到相应的app界面
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            // pageCode decides which query parameters are read; a link without it goes to the
            // pageType branch below.
            String pageCode = uri.getQueryParameter("pageCode");
            // Every value starts as an empty string, so parameters that a page code does not read
            // are skipped by the isEmpty checks further down; getQueryParameter returns null for
            // an absent key, and isEmpty treats that as empty too.
            String tenantId = "";
            String productId = "";
            String storeId = "";
            String encryptionSpuId = "";
            String openId = "";
            String couponId = "";
            String cid = "";
            String activityId = "";
            String secret = "";

            // Stays -1 for an unrecognised code; the second switch then matches nothing, and only
            // pageCode is forwarded, with empty productId and tenantId.
            int index = -1;

            if (pageCode != null) {

                // Maps each known code to an index from 0 to 11 in listed order; for example
                // "C00017" gives 4.
                switch (pageCode) {
                    case "C00013":
                        index = 0;
                        break;
                    case "C00014":
                        index = 1;
                        break;
                    case "C00015":
                        index = 2;
                        break;
                    case "C00016":
                        index = 3;
                        break;
                    case "C00017":
                        index = 4;
                        break;
                    case "C00018":
                        index = 5;
                        break;
                    case "C00071":
                        index = 6;
                        break;
                    case "C00076":
                        index = 7;
                        break;
                    case "C00077":
                        index = 8;
                        break;
                    case "C00105":
                        index = 9;
                        break;
                    case "C00106":
                        index = 10;
                        break;
                    case "C00108":
                        index = 11;
                        break;

                }
                // Several cases store a differently named parameter under productId, so the
                // receiver reads one key: case 0 reads activityId, cases 4 and 6 spuId, case 5 id,
                // case 9 couponId and case 10 orderNo.
                switch (index) {


                    case 0:
                        productId = uri.getQueryParameter("activityId");
                        tenantId = uri.getQueryParameter("tenantId");
                        break;
                    case 1:

                        productId = uri.getQueryParameter("productId");
                        tenantId = uri.getQueryParameter("tenantId");

                        break;
                    case 2:

                        productId = uri.getQueryParameter("productId");
                        tenantId = uri.getQueryParameter("tenantId");

                        break;
                    case 3:

                        productId = uri.getQueryParameter("productId");
                        tenantId = uri.getQueryParameter("tenantId");
                        couponId = uri.getQueryParameter("couponId");
                        break;
                    case 4:
                        productId = uri.getQueryParameter("spuId");
                        tenantId = uri.getQueryParameter("tenantId");
                        storeId = uri.getQueryParameter("storeId");
                        // The query key is spelled encryptionspuId, and the same spelling is
                        // reused for the extra and the preference key.
                        encryptionSpuId = uri.getQueryParameter("encryptionspuId");
                        break;
                    case 5:
                        productId = uri.getQueryParameter("id");
                        tenantId = uri.getQueryParameter("tenantId");

                        break;
                    case 6:
                        productId = uri.getQueryParameter("spuId");
                        tenantId = uri.getQueryParameter("tenantId");
                        storeId = uri.getQueryParameter("storeId");
                        break;
                    case 7:
                        tenantId = uri.getQueryParameter("tenantId");
                        cid = uri.getQueryParameter("inviteCid");
                        activityId = uri.getQueryParameter("activityId");
                        break;
                    case 8:
                        tenantId = uri.getQueryParameter("tenantId");
                        activityId = uri.getQueryParameter("activityId");
                        cid = uri.getQueryParameter("cid");
                        secret = uri.getQueryParameter("secret");
                        openId = uri.getQueryParameter("openId");
                        break;
                    case 9:
                        productId = uri.getQueryParameter("couponId");
                        // This case alone takes tenantId from the portalId parameter.
                        tenantId = uri.getQueryParameter("portalId");
                        break;
                    case 10:
                        tenantId = uri.getQueryParameter("tenantId");
                        productId = uri.getQueryParameter("orderNo");
                        cid = uri.getQueryParameter("cid");
                        break;
                    case 11:
                        tenantId = uri.getQueryParameter("tenantId");
                        productId = uri.getQueryParameter("productId");
                        cid = uri.getQueryParameter("cid");
                        break;

                }

                // Logged in: the parsed values go straight to MainActivity as extras, with share
                // set to 1. Logged out: the same keys go to PreferenceStore, so they outlast the
                // login screen.
                if (LoginStateHelper.isLoggedIn()) {

                    Intent productIntent = new Intent(SplashActivity.this, MainActivity.class);
                    productIntent.putExtra("share", 1);
                    productIntent.putExtra("pageCode", pageCode);
                    productIntent.putExtra("productId", productId);
                    productIntent.putExtra("tenantId", tenantId);
                    // Optional values are added only when non-empty; pageCode, productId and
                    // tenantId are always added, even when empty or null.
                    if (!TextUtils.isEmpty(encryptionSpuId))
                        productIntent.putExtra("encryptionspuId", encryptionSpuId);
                    if (!TextUtils.isEmpty(storeId))
                        productIntent.putExtra("storeId", storeId);
                    if (!TextUtils.isEmpty(activityId))
                        productIntent.putExtra("activityId", activityId);
                    if (!TextUtils.isEmpty(openId))
                        productIntent.putExtra("openId", openId);
                    if (!TextUtils.isEmpty(secret))
                        productIntent.putExtra("secret", secret);
                    if (!TextUtils.isEmpty(cid))
                        productIntent.putExtra("cid", cid);
                    if (!TextUtils.isEmpty(couponId))
                        productIntent.putExtra("couponId", couponId);
                    startActivity(productIntent);

                } else {

                    // 需要存储的数据
                    PreferenceStore.getInstance().putInt("share", 1);
                    PreferenceStore.getInstance().putString("pageCode", pageCode);
                    PreferenceStore.getInstance().putString("productId", productId);
                    PreferenceStore.getInstance().putString("tenantId", tenantId);
                    if (!TextUtils.isEmpty(encryptionSpuId))
                        PreferenceStore.getInstance().putString("encryptionspuId", encryptionSpuId);
                    if (!TextUtils.isEmpty(storeId))
                        PreferenceStore.getInstance().putString("storeId", storeId);
                    if (!TextUtils.isEmpty(activityId))
                        PreferenceStore.getInstance().putString("activityId", activityId);
                    if (!TextUtils.isEmpty(openId))
                        PreferenceStore.getInstance().putString("openId", openId);
                    if (!TextUtils.isEmpty(secret))
                        PreferenceStore.getInstance().putString("secret", secret);
                    if (!TextUtils.isEmpty(cid)) PreferenceStore.getInstance().putString("cid", cid);
                    if (!TextUtils.isEmpty(couponId)) PreferenceStore.getInstance().putString("couponId", couponId);
                    // fromSplash is set to true on every path in this activity that routes to
                    // login, so the login flow can tell where it came from.
                    PreferenceStore.getInstance().putBoolean("fromSplash", true);
                    // 获取数据后进行跳转
                    navigateTo("/yshm/sms_login");
                }
                // Closes the splash once the link has been handed off, so Back does not return to
                // it.
                finish();
            } else {
                // 根据pageType决定跳转页面
                String type = uri.getQueryParameter("pageType");
                // Only "mytodo" leads anywhere other than the main route; "home", any other value
                // and a missing pageType all go to main when logged in, and to login otherwise.
                if (type != null) {

                    if (type.equals("mytodo")) {
                        // 需要分享跳转过去的Activity是待办页面
                        if (LoginStateHelper.isLoggedIn()){
                            // Opens the to-do list directly; the logged-out branch stores only
                            // fromSplash, not the pageType.
                            Intent productIntent = new Intent(SplashActivity.this, MyBacklogActivity.class);
                            productIntent.putExtra("pageType", "mytodo");
                            startActivity(productIntent);
                        }else {
                            PreferenceStore.getInstance().putBoolean("fromSplash", true);
                            navigateTo("/yshm/sms_login");
                        }

                    } else if (type.equals("home")) {
                        // 需要分享跳转过去的Activity是主页
                        if (LoginStateHelper.isLoggedIn()){
                            navigateTo("/yshm/main");
                        }else {
                            PreferenceStore.getInstance().putBoolean("fromSplash", true);
                            navigateTo("/yshm/sms_login");
                        }
                    } else {
                        // 不符合以上的两个条件时默认跳转到主页
                        if (LoginStateHelper.isLoggedIn())
                            navigateTo("/yshm/main");
                        else {
                            PreferenceStore.getInstance().putBoolean("fromSplash", true);
                            navigateTo("/yshm/sms_login");
                        }
                    }
                } else {
                    if (LoginStateHelper.isLoggedIn())
                        navigateTo("/yshm/main");
                    else {
                        PreferenceStore.getInstance().putBoolean("fromSplash", true);
                        navigateTo("/yshm/sms_login");
                    }
                }

                // This finish() only covers the pageType branch. The pageCode branch above
                // finishes on its own.
                finish();

            }
        } else {

            // Plain launch: tabIndex is computed only when logged in and home config is available;
            // otherwise it stays 0.
            if (LoginStateHelper.isLoggedIn()) {
                // 已登录
                // 获取主页选中的tab
                if (HomeConfigManager.isConfigAvailable())
                    tabIndex = getDefaultTabIndex();
            } else {
                // 已登出
                tabIndex = 0;
            }
            // Runs for both logged-in and logged-out launches, before the version request is sent.
            resetSession();

            // Navigation happens only in the version-check callbacks, so this call is what moves
            // the user off the splash screen on a plain launch.
            requestVersionCheck();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter createPresenter() {
        // An anonymous subclass whose getView returns this activity, so presenter results reach
        // the SplashView callbacks below.
        return new SplashPresenter() {
            @Override
            public SplashView getView() {
                return SplashActivity.this;
            }
        };
    }

    /**
     * 版本检测成功
     */
    @Override
    public void onCheckVersionSuccess(RespCheckVersion respCheckVersion) {
        if (respCheckVersion != null) {
            // Compares the server's version number with the installed version code. For example,
            // server 42 against installed 41 keeps the response, while 41 against 41 leaves
            // versionInfo null and navigation goes ahead without update info.
            if (respCheckVersion.getNewClientVersion() > AppVersionUtil.getVersionCode()) {
                versionInfo = respCheckVersion;
            }
            navigateNext(versionInfo);
        }
    }

    @Override
    public void onCheckVersionError(String error) {
        // A failed check still navigates, passing whatever versionInfo holds at that point.
        navigateNext(versionInfo);
    }

    /**
     * 更新版本检测
     */
    public final void requestVersionCheck() {
        // The request is serialised to JSON with gson before it goes to the presenter; the client
        // type is fixed at 1, and the current version code is sent with it.
        ReqCheckVersion req = new ReqCheckVersion();
        req.setClientType(1);
        req.setCurrentClientVersion(AppVersionUtil.getVersionCode());
        presenter.checkVersion(gson.toJson(req));

    }

    /**
     * Presenter messages arriving here are dropped; showMessage below is the callback that
     * displays text.
     */
    @Override
    public void onMessage(String message) {

    }


    /**
     * 重置session
     */
    public final void resetSession() {
        // Delegates to the presenter; initView calls it just before the version check.
        presenter.clearSession();
    }


    /**
     * 根据用户类型获取默认选中的tab
     */
    public final int getDefaultTabIndex() {
        // Returned unchanged when no config entry of the user's group qualifies.
        int index = 0;
        RespSmsRegisterOrLogin respSmsRegisterOrLogin = LoginInfoManager.getInstance().getLoginResponse();
        List<RtmapHomeConfig> config = HomeConfigManager.getInstance().getConfigs();
        // Scans every entry and keeps the last match, so a later qualifying entry overrides an
        // earlier one. The group depends on the user: canteenBlack equal to 1 picks black,
        // otherwise a non-null company member info picks enterprise, otherwise general.
        for (int i = 0; i < config.size(); i++) {
            RtmapHomeConfig rtmapHomeConfig = config.get(i);
            // homePage is parsed as a 1-based position; only values below 6 count, giving indexes
            // 0 to 4. For example, homePage "3" yields tab 2, while 6 or more is ignored.
            int sort = Integer.parseInt(rtmapHomeConfig.getHomePage());
            if (respSmsRegisterOrLogin.getMemberBaseInfo().getCanteenBlack() == 1) {
                // 黑卡
                if ("black".equals(rtmapHomeConfig.getGroupCode()))
                    if (sort < 6)
                        index = sort - 1;
            } else if (respSmsRegisterOrLogin.getComMemberInfo() != null) {
                if ("enterprise".equals(rtmapHomeConfig.getGroupCode()))
                    if (sort < 6) index = sort - 1;
            } else {
                // 普通用户
                if ("general".equals(rtmapHomeConfig.getGroupCode()))
                    if (sort < 6)
                        index = sort - 1;
            }
        }
        return index;
    }

    /**
     * Builds the default target, either MainActivity with tabIndex or SMSLoginActivity, then lets
     * a pageTag extra on the launch intent replace it. finish() ends the splash on every path, and
     * a non-empty pageTag outside 0 to 4 starts no activity.
     */
    public final void navigateNext(RespCheckVersion versionInfo) {

        Intent intent = new Intent();
        // Set for both targets; it is null when no newer version was found or the check failed.
        intent.putExtra("CheckVersionInfo", versionInfo);

        if (LoginStateHelper.isLoggedIn()) {
            // 已登录，跳转到主页面
            intent.putExtra("tabIndex", tabIndex);
            // Logged-in users get velbevo_mall as an extra. Logged-out users have it saved in
            // PreferenceStore so it outlasts the detour through login.
            if (velbevoMall) {
                intent.putExtra("velbevo_mall", true);
            }

            intent.setClass(SplashActivity.this, MainActivity.class);
        } else {
            PreferenceStore.getInstance().putBoolean("fromSplash", true);
            // 未登录，跳转到登录界面
            if (velbevoMall) {
                PreferenceStore.getInstance().putBoolean("velbevo_mall", true);
            }
            intent.setClass(SplashActivity.this, SMSLoginActivity.class);
        }
        // 判断pageTag的值
        Intent splashIntent = getIntent();

        // A non-empty pageTag replaces the intent built above. Those intents carry neither
        // tabIndex, CheckVersionInfo nor velbevo_mall, and they always target MainActivity, even
        // when the user is logged out. Preferences written above for the logged-out case are still
        // kept.
        if (splashIntent != null) {
            // Tags 0 to 2 pass themselves on as splashPageTag, and 0 also forwards the
            // KEY_SERIALIZABLE message bean. Tag 3 opens MainActivity with no extras, and tag 4
            // sets cloud_coupon instead.
            String pageTag = splashIntent.getStringExtra("pageTag");
            if (!TextUtils.isEmpty(pageTag)) {
                switch (pageTag) {
                    case "0":
                        SteMessageBean steMessageBean = (SteMessageBean) splashIntent.getSerializableExtra("KEY_SERIALIZABLE");
                        Intent personalIntent = new Intent(this, MainActivity.class);
                        personalIntent.putExtra("KEY_SERIALIZABLE", steMessageBean);
                        personalIntent.putExtra("splashPageTag", "0");
                        this.startActivity(personalIntent);
                        break;
                    case "1":
                        Intent homeIntent = new Intent(this, MainActivity.class);
                        homeIntent.putExtra("splashPageTag", "1");
                        this.startActivity(homeIntent);
                        break;
                    case "2":
                        Intent voucherIntent = new Intent(this, MainActivity.class);
                        voucherIntent.putExtra("splashPageTag", "2");
                        this.startActivity(voucherIntent);
                        break;
                    case "3":
                        Intent giftIntent = new Intent(this, MainActivity.class);
                        this.startActivity(giftIntent);
                        break;
                    case "4":
                        Intent couponIntent = new Intent(this, MainActivity.class);
                        couponIntent.putExtra("cloud_coupon", true);
                        this.startActivity(couponIntent);
                        break;
                    default:
                        break;
                }
            } else {
                // 这里的pageTag可能为null,需要实现的逻辑是按照原本的方法进行跳转
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }

        finish();

    }

    @Override
    public void onHomeConfigLoaded(List<RtmapHomeConfig> configs) {
        // Saves only a non-empty list, so a null or empty result leaves the stored configuration
        // untouched; HomeConfigManager is also the store that getDefaultTabIndex reads.
        if (configs != null && configs.size() > 0) { //首页tab配置
            HomeConfigManager.getInstance().saveConfig(this, configs);
            LogUtil.debug("SplashActivity", "保存成功");
        }

    }

    @Override
    public void showLoading() {
        // Loading UI is delegated to LoadingDialogHelper, bound to this activity.
        LoadingDialogHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.hide(this);
    }

    @Override
    public void showMessage(String message) {
        // Messages are shown through the same helper that handles the loading dialog.
        LoadingDialogHelper.showWithMessage(this, message);
    }
}
