/*
 * MainActivity hosts five pages in a view pager linked to a bottom navigation bar, and sends
 * launch extras, shortcut types, push notifications and Flutter bridge events to a page, a screen
 * or a request. initView builds the pager, registers Flutter listeners and reads the tab, splash
 * tag, share, coupon and notification extras. onNewIntent repeats most of this for a later intent,
 * and onResume handles the shortcut type extra. Share parameters are gathered in shareParams and
 * forwarded to Flutter. Network calls sign their JSON body with SignUtils and report back through
 * BaseObserver or presenter callbacks.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.privates.push.api.JPushPrivatesApi;
import cn.jiguang.privates.push.api.NotificationMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.mvp.model.bean.beans.HomePopItemBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.ReqCanteenInfo;
import com.velbevo.ccp.mvp.model.bean.request.ReqPromotionCouponQuery;
import com.velbevo.ccp.mvp.model.bean.response.BaseResp;
import com.velbevo.ccp.mvp.model.bean.response.PublicCheckInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespCanteenInfo;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RespTouch;
import com.velbevo.ccp.mvp.model.bean.response.my.RespServiceInfo;
import com.velbevo.ccp.mvp.ui.flutterboost.MallFlutterFragment;
import com.velbevo.ccp.mvp.ui.flutterboost.MyFlutterFragment;
import com.velbevo.ccp.mvp.ui.flutterboost.TicketMallFlutterFragment;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.home.HomeFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.HouseKeeperFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.message.MessageDetailActivity;
import com.velbevo.ccp.mvp.ui.module.main.pass.PassThroughFragment;
import com.velbevo.ccp.mvp.ui.widget.customview.CustomViewPager;
import com.idlefish.flutterboost.ListenerRemover;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.velbevo.ccp.R;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.CouponDialog;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import shared.app.core.base.common.support.util.helper.lib.BeanMapUtils;
import shared.app.core.base.common.support.util.helper.lib.JsonRequestBody;
import shared.app.core.base.common.support.util.helper.lib.RxUtils;
import shared.app.core.base.common.support.util.helper.lib.JsonBodyUtils;
import shared.app.core.base.common.support.util.helper.lib.RetrofitManager;
import shared.app.core.base.common.support.util.helper.lib.CallServiceDialog;
import shared.app.core.base.common.support.util.helper.lib.SpFile;
import shared.app.core.base.common.support.util.helper.lib.LogUtils;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import shared.app.core.base.common.support.util.helper.lib.AppApi;
import shared.app.core.base.common.support.util.helper.lib.PhoneUtils;
import shared.app.core.base.common.support.util.helper.lib.RouteOptions;
import shared.app.core.base.common.support.util.helper.lib.SpUtils;
import shared.app.core.base.common.support.util.helper.lib.MainApi;
import shared.app.core.base.common.support.util.helper.lib.SignUtils;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import shared.app.core.base.common.support.util.helper.lib.FlutterEventListener;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import shared.app.core.base.common.support.util.helper.lib.MainPresenter;
import shared.app.core.base.common.support.util.helper.lib.BaseObserver;
import shared.app.core.base.common.support.util.helper.lib.FlutterBridge;
import shared.app.core.base.common.support.util.helper.lib.MainView;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always gives a difference far above 2000 and shows the hint.
     */
    public long lastBackPressTime;

    @BindView(R.id.iv_main_title)
    public ImageView mImageView;
    @BindView(R.id.vp_main)
    public CustomViewPager viewPage;

    @BindView(R.id.bottom_navigation)
    public BottomNavigationView bottomNavigationView;

    /**
     * Pager pages in tab order, filled by setupViewPager. The list index is also the ViewPager
     * position and the bottom menu item index: 0 housekeeper, 1 mall, 2 pass, 3 coupon mall, 4 my.
     */
    public List<Fragment> fragments;

    /**
     * The page instances are created once in setupViewPager and kept here; the fragments list
     * holds the same objects.
     */
    public HouseKeeperFragment houseKeeperFragment;
    public FlutterBoostFragment mallFragment;
    public PassThroughFragment passThroughFragment;

    /**
     * Number sent by Flutter with the openCall event. It is assigned right after
     * requestServiceInfo(1) is called, and showServiceInfo and onCallDialogItem read it when
     * callType is 1.
     */
    public String phoneNum;

    public FlutterBoostFragment myFragment;

    public FlutterBoostFragment ticketMallFragment;

    /**
     * Replaced with a new dialog each time showPromotionCoupon gets a non-null response. It stays
     * null until the first one, and getCouponDialog returns it as is.
     */
    public CouponDialog couponDialog;

    /** Removes this screen's Flutter event listeners at destroy. */
    private final List<ListenerRemover> flutterListeners = new ArrayList<>();

    /**
     * A new popup is stored here each time showCityPopup runs. onCityPicked and the background
     * click dismiss whichever popup was created last.
     */
    public PopupWindow cityPopupWindow;
    @BindView(R.id.tv_home_title)
    public TextView tvHomeTitle;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.iv_bottom_navigation)
    public ImageView mBottomNavigation;
    // tab下标
    public int tabIndex = 0;

    /**
     * Share-link parameters collected from intent extras or PreferenceStore and sent to Flutter as
     * sendShareParams. pageCode, productId and tenantId are always put, even as null, while the
     * other keys are added only when non-empty. The map is cleared only on the initFinish event.
     */
    public Map<String, Object> shareParams = new HashMap<>();

    //服务热线弹窗类型 0:服务热线 1:拨打传入的号码
    public int callType = 0;

    //记录通知列表页状态，0为关闭；1为打开
    public int noticeListState = 0;


    /**
     * 食堂接口
     */
    public AppApi canteenApi = RetrofitManager.getInstance().getRetrofit().create(AppApi.class);

    /**
     * Static, so one MainApi proxy is built when the class loads and shared by every instance.
     */
    public static MainApi mainApi = RetrofitManager.getInstance().getRetrofit().create(MainApi.class);

    /**
     * Set by the generated injector from the "bundle" parcelable extra. onResume then overwrites
     * it with all of the current intent's extras.
     */
    public Bundle bundle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The presenter's view is this activity, so MainView callbacks such as showPromotionCoupon,
     * showServiceInfo and onTouchLoaded land here.
     */
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter() {

            @Override
            public MainView getView() {
                return MainActivity.this;
            }
        };
    }

    /**
     * tab选中处理
     */
    private boolean switchTab(MenuItem item) {
        // Returning true lets the bottom navigation mark the tapped item as selected. Returning
        // false leaves the previous item checked; this happens for the pass tab while logged out
        // and for unknown ids. params stays empty and is used only for the refreshOrder event.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, Object> pageParams = new HashMap<>();
        switch (item.getItemId()) {
            case R.id.navigation_steward:
                // Each case moves the pager to the tab's index, reports that index to Flutter as
                // changeTabBuryingPoint, and then refreshes member info.
                viewPage.setCurrentItem(0);
                pageParams.put("index", 0);
                FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
                refreshUserInfo();
                return true;
            case R.id.navigation_mall:
                viewPage.setCurrentItem(1);
                pageParams.put("index", 1);
                FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
                refreshUserInfo();
                return true;
            case R.id.navigation_pass:
                Log.i("test-index", "tabIndex1: " + "通行");
                // The pass tab needs a login. When logged out, it opens the SMS login route and
                // returns false, so the page, the menu selection and the user refresh all stay
                // unchanged.
                if (!UserManager.isLogin()) {
                    navigateTo("/yshm/sms_login");
                    return false;
                } else {
                    viewPage.setCurrentItem(2);
                    pageParams.put("index", 2);
                    FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
                }
                refreshUserInfo();
                return true;
            case R.id.navigation_coupon_mall:
                viewPage.setCurrentItem(3);
                pageParams.put("index", 3);
                FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
                // Only the coupon mall tab also tells Flutter to refresh orders, sending an empty
                // map.
                FlutterBridge.getInstance().sendEvent("refreshOrder", params);
                refreshUserInfo();
                return true;
            case R.id.navigation_my:
                viewPage.setCurrentItem(4);
                pageParams.put("index", 4);
                FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
                refreshUserInfo();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * One handler for all eight event names registered in initView, dispatched by name; names not
     * listed below do nothing. Only the jumpToCouponMall branch checks arguments for null before
     * reading it.
     */
    private void handleFlutterEvent(String name, Map arguments) {
        if (Objects.equals(name, "HMlogin")) {

            navigateTo("/yshm/sms_login");
        } else if (Objects.equals(name, "sendGetUserMessage")) {
            SpUtils spUtils = new SpUtils(SpFile.User);
            // Reads the cached login response from the User preference file and sends it to
            // Flutter as a map. Nothing is sent when no response is stored.
            RespSmsRegisterOrLogin respSmsRegisterOrLogin = spUtils.getObject("83jdjdfsaf234dfsaf", RespSmsRegisterOrLogin.class);
            if (respSmsRegisterOrLogin != null) {
                FlutterBridge.getInstance().sendEvent("GetUserMessage", BeanMapUtils.toMap(respSmsRegisterOrLogin));
            }
        } else if (Objects.equals(name, "jumpToCouponMall")) {
            // Finishes every other activity so this screen is on top. Non-empty arguments then
            // open the parking route; null or empty arguments show pager tab 1, the mall page.
            ActivityStack.getInstance().finishOthers(this);
            if (arguments != null && arguments.size() > 0) {
                navigateTo("/steward/parking");
            } else {
                viewPage.setCurrentItem(1);
            }
        } else if (Objects.equals(name, "jumpToParking")) {
            navigateTo("/steward/parking");
        } else if (Objects.equals(name, "openCall")) {
            Log.i("TAG", "showCallDialog-----" + arguments.get("phoneNum") + arguments.get("type"));
            // A phoneNum argument selects dialog type 1, which shows that number. Without it, type
            // 0 shows the hotline from the service-info response.
            if (null != arguments.get("phoneNum")) {
                requestServiceInfo(1);
                phoneNum = String.valueOf(arguments.get("phoneNum"));
            } else {
                requestServiceInfo(0);
            }
        } else if (Objects.equals(name, "initFinish")) {
            Log.i("TAG", "initFinish-----");
            // Share params are held until Flutter reports initFinish. They are then sent once, the
            // stored share keys are removed from PreferenceStore so the share flag of 1 is not
            // read on a later launch, and the map is cleared. An empty map sends nothing.
            if (shareParams != null && shareParams.size() > 0) {
                FlutterBridge.getInstance().sendEvent("sendShareParams", shareParams);
                PreferenceStore.getInstance().remove("share");
                PreferenceStore.getInstance().remove("pageCode");
                PreferenceStore.getInstance().remove("productId");
                PreferenceStore.getInstance().remove("tenantId");
                PreferenceStore.getInstance().remove("storeId");
                PreferenceStore.getInstance().remove("encryptionspuId");
                PreferenceStore.getInstance().remove("cid");
                PreferenceStore.getInstance().remove("openId");
                PreferenceStore.getInstance().remove("secret");
                PreferenceStore.getInstance().remove("activityId");
                PreferenceStore.getInstance().remove("couponId");
                shareParams.clear();
            }
        } else if (Objects.equals(name, "canteenRestaurant")) {
            // A canteen request from Flutter uses canteen type 1; shortcut jump type 8 uses type
            // 2.
            requestCanteenInfo(1);
        } else if (Objects.equals(name, "HMCidToJPush")) {
            // The cid argument from Flutter is set as the push alias, after being turned into a
            // string with String.valueOf.
            Log.d("用户cid", String.valueOf(arguments.get("cid")));
            // 调用JPush API设置Alias
            JPushPrivatesApi.setAlias(this, 1007, String.valueOf(arguments.get("cid")));
        }

    }

    /**
     * Only the Beijing entry closes the city popup. Any other city shows a placeholder toast and
     * leaves the popup open.
     */
    private void onCityPicked(BaseQuickAdapter adapter, View view, int position) {
        HomePopItemBean item = (HomePopItemBean) adapter.getData().get(position);
        if (item.getCityName().equals("北京")) {
            cityPopupWindow.dismiss();
        } else {
            ToastUtils.show("敬请期待");
        }
    }

    /**
     * Sets up the screen and handles the launch intent in a fixed order. The pager is built first,
     * then listeners are registered, then share, coupon and notification extras are applied, and
     * finally switchToTab runs, so an explicit tabIndex extra wins over the earlier page changes.
     */
    @Override
    public void initView() {
        // Reset to false in onDestroy.
        MyApp.mainActivityAlive = true;
        StatusBarUtil.setColor(this,
                getResources().getColor(R.color.status_bar_color), 0);
        // Must run before any setCurrentItem call below, because this is where the adapter and
        // page listeners are attached.
        setupViewPager();
        // 让icon图标保持原色
        bottomNavigationView.setItemIconTintList(null);
        // 设置选中时的文字样式
        bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavigationTextActive);
        // 设置未选中时的文字样式
        bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavigationTextInactive);
        // Requests the shortcut entries; the result comes back through onTouchLoaded.
        presenter.loadTouchList();

// 获取Intent
        if (getIntent() != null) {
            // 获取传递的值
            Log.i("test-index", "tabIndex: " + String.valueOf(getIntent().getStringExtra("tabIndex")));
            // Defaults to 0, the first tab, when absent. It is applied later by switchToTab only
            // when present, unless the share extra is 1.
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
            Log.i("test-index", "tabIndex1: " + tabIndex);
        }


        // 获取传递过来的 Intent
        Intent jumpIntent = getIntent();
        // A splash tag opens one screen on top of this one. An empty tag, or any value other than
        // "0", "1" or "2", opens nothing. For "0" the serialized message is forwarded unchanged,
        // even if it is null.
        if (jumpIntent != null) {
            // 获取 pageTag
            String pageTag = jumpIntent.getStringExtra("splashPageTag");
            Log.i("test-index", "pageTag: " + pageTag);
            if (!TextUtils.isEmpty(pageTag)) {
                // 根据 pageTag 跳转到相应页面
                // 0 是会员消息 1 是我的待办 2 是我的发起
                switch (pageTag) {
                    case "0":
                        // 处理从开屏页传递过来的序列化对象
                        SteMessageBean message = (SteMessageBean) jumpIntent.getSerializableExtra("KEY_SERIALIZABLE");
                        Intent messageIntent = new Intent(this, MessageDetailActivity.class);
                        messageIntent.putExtra("KEY_SERIALIZABLE", message);
                        startActivity(messageIntent);
                        break;

                    case "1":
                        Intent backlogIntent = new Intent(this, MyBacklogActivity.class);
                        startActivity(backlogIntent);
                        break;

                    case "2":
                        openWebUrl("https://app.example:7004/h5/#/mya");
                        break;
                }
            }
        }

        // One lambda serves every event name. Each addEventListener call returns a remover, kept
        // in flutterListeners so that onDestroy can detach them all.
        FlutterEventListener handler = (name, arguments) -> {
            handleFlutterEvent(name, arguments);
        };
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("HMlogin", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("sendGetUserMessage", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("jumpToParking", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("jumpToCouponMall", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("initFinish", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("canteenRestaurant", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("HMCidToJPush", handler));
        flutterListeners.add(FlutterBridge.getInstance().addEventListener("openCall", handler));
// 获取Intent
        if (getIntent() != null) {
            // 获取传递的值
            int share = getIntent().getIntExtra("share", -1);
            // Only positive share values move the pager here; 0 and the default -1 leave it where
            // it is.
            if (share > 0) {
                viewPage.setCurrentItem(share);
            }
            String pageCode = getIntent().getStringExtra("pageCode");
            String productId = getIntent().getStringExtra("productId");
            String tenantId = getIntent().getStringExtra("tenantId");
            String storeId = getIntent().getStringExtra("storeId");
            String encryptionspuId = getIntent().getStringExtra("encryptionspuId");
            String cid = getIntent().getStringExtra("cid");
            String openId = getIntent().getStringExtra("openId");
            String secret = getIntent().getStringExtra("secret");
            String activityId = getIntent().getStringExtra("activityId");
            // Because these three keys are put without checks, shareParams has at least three
            // entries after this block. That means the later initFinish event always sends and
            // clears it.
            shareParams.put("pageCode", pageCode);
            shareParams.put("productId", productId);
            shareParams.put("tenantId", tenantId);
            if (storeId != null && storeId.length() > 0) {
                shareParams.put("storeId", storeId);
            }
            if (encryptionspuId != null && encryptionspuId.length() > 0) {
                shareParams.put("encryptionspuId", encryptionspuId);
            }
            if (activityId != null && activityId.length() > 0) {
                shareParams.put("activityId", activityId);
            }
            if (cid != null && cid.length() > 0) {
                shareParams.put("cid", cid);
            }
            if (openId != null && openId.length() > 0) {
                shareParams.put("openId", openId);
            }
            if (secret != null && secret.length() > 0) {
                shareParams.put("secret", secret);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("couponId"))) {
                shareParams.put("couponId", getIntent().getStringExtra("couponId"));
            }
            // The cloud_coupon extra opens the coupon mall tab (3) and asks Flutter to refresh
            // orders, like tapping that tab but without the changeTabBuryingPoint event.
            boolean aboutFlow = getIntent().getBooleanExtra("cloud_coupon", false);

            if (aboutFlow) {
                viewPage.setCurrentItem(3);
                FlutterBridge.getInstance().sendEvent("refreshOrder", new HashMap<>());
                refreshUserInfo();
            }
            // A true velbevo_mall extra toggles the notice list through noticeListState.
            handleVelbevoMallIntent(getIntent());


        }
        // A stored share flag of 1 wins over the intent: the pager goes to tab 1, the stored
        // values overwrite the intent's in shareParams, and the map is sent right away. Both the
        // stored keys and the map remain until initFinish removes and clears them.
        if (PreferenceStore.getInstance().contains("share")) {
            if (PreferenceStore.getInstance().getInt("share", 0) == 1) {
                viewPage.setCurrentItem(1);
                shareParams.put("pageCode", PreferenceStore.getInstance().getString("pageCode"));
                shareParams.put("productId", PreferenceStore.getInstance().getString("productId"));
                shareParams.put("tenantId", PreferenceStore.getInstance().getString("tenantId"));
                shareParams.put("storeId", PreferenceStore.getInstance().getString("storeId"));
                shareParams.put("encryptionspuId", PreferenceStore.getInstance().getString("encryptionspuId"));
                shareParams.put("cid", PreferenceStore.getInstance().getString("cid"));
                shareParams.put("openId", PreferenceStore.getInstance().getString("openId"));
                shareParams.put("secret", PreferenceStore.getInstance().getString("secret"));
                shareParams.put("couponId", PreferenceStore.getInstance().getString("couponId"));
                shareParams.put("activityId", PreferenceStore.getInstance().getString("activityId"));
                FlutterBridge.getInstance().sendEvent("sendShareParams", shareParams);
            }
        }
        // 处理未登录状态下点击通知跳转的情况
        handlePendingPush();

        // A share extra of 1 keeps the tab already chosen, and so does a launch without a
        // tabIndex extra. Otherwise tabIndex wins over earlier selections. For example, share=3
        // without tabIndex stays on tab 3.
        if (getIntent().getIntExtra("share", -1) != 1) {
            switchToTab(getIntent().hasExtra("tabIndex") ? tabIndex : viewPage.getCurrentItem());
        }

        //极光厂商通知跳转处理
        LogUtils.info("JiGuang", "initView");
        // Both notification handlers run on every launch. Each one returns early when its own data
        // is missing, so at most the matching one acts.
        handleVendorPushNew(getIntent());
        handleVendorPushOld(getIntent());


        //添加写入权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is written whether or not permission is granted, so the dialog is offered
            // at most once while this preference is kept.
            if (!PreferenceStore.getInstance().contains("writeSettings") || !PreferenceStore.getInstance().getBoolean("writeSettings", false)) {
                requestWriteSettingsPermission();
                // 只提示一次
                PreferenceStore.getInstance().putBoolean("writeSettings", true);
            }
        }
    }

    /**
     * Used by both initView and onNewIntent. A missing velbevo_mall extra counts as false and
     * leaves the notice list unchanged.
     */
    public final void handleVelbevoMallIntent(Intent intent) {
        LogUtils.info("JiGuang", "登录状态下点击通知跳转消息列表");
        boolean loginVelbevo_mall = intent.getBooleanExtra("velbevo_mall", false);
        LogUtils.info("JiGuang", "login_velbevo_mall:" + loginVelbevo_mall);
        if (loginVelbevo_mall) {
            // 切换通知列表页
            toggleNoticeList();
        }
    }

    // 切换viewPage到指定tab
    public void switchToTab(int defaultTabIndex) {
        // 这里调用setCurrentItem()将viewPage切换到指定tab
        viewPage.setCurrentItem(defaultTabIndex);
        // 刷新会员信息
        refreshUserInfo();
    }

    /**
     * 获取食堂信息并打开
     */
    public void requestCanteenInfo(int canteenType) {
        // Sends the user token and canteen type as signed JSON. A successful response with data
        // opens the returned canteen URL through openWebUrl. A signing failure returns before any
        // request is made.
        String userToken = UserManager.getInstance().getUserToken();

        ReqCanteenInfo reqCanteenInfo = new ReqCanteenInfo();
        reqCanteenInfo.setCanteenType(canteenType);
        reqCanteenInfo.setUserToken(userToken);

        String json = gson.toJson(reqCanteenInfo);
        JsonRequestBody body = JsonBodyUtils.create(json);

        //计算签名
        try {
            // This first sign call only checks that the algorithm is available; the request below
            // computes the signature again for its first argument.
            SignUtils.sign(json);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            System.out.println("签名算法执行异常");
            return;
        }

        try {
            canteenApi.getCanteenInfo(SignUtils.sign(json), body)
                    .compose(RxUtils.applySchedulers(this, true))
                    .subscribe(new BaseObserver<BaseResp<RespCanteenInfo>>() {

                        @Override
                        public void onNext(BaseResp<RespCanteenInfo> baseResp) {
                            // A non-success response only prints the server message to standard
                            // output. A success with null data does nothing.
                            if (baseResp.isSuccess()) {
                                RespCanteenInfo respCanteenInfo = baseResp.getData();
                                if (respCanteenInfo != null) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("canteenUrl", respCanteenInfo.getCanteenUrl());
                                    openCanteenUrl(MainActivity.this, respCanteenInfo.getCanteenUrl());
                                }
                            } else {
                                System.out.println(baseResp.getReturnMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helper that lets the anonymous observer call openWebUrl on the given activity.
     */
    public static void openCanteenUrl(MainActivity mainActivity, String canteenUrl) {
        mainActivity.openWebUrl(canteenUrl);
    }

    /**
     * Jump type 4: signs a token request and posts it to queryPublicCheck2. Success with data
     * opens the returned URL, a non-success toasts the server message, and a signing failure
     * returns without a request.
     */
    public void requestPublicCheckInfo() {
        String userToken = UserManager.getInstance().getUserToken();
        BaseTokenReq reqInfo = new BaseTokenReq();
        reqInfo.setUserToken(userToken);

        String json = gson.toJson(reqInfo);
        JsonRequestBody body = JsonBodyUtils.create(json);

        String signStr;
        //计算签名
        try {
            signStr = SignUtils.sign(json);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        }

        mainApi.queryPublicCheck2(signStr, body)
                .compose(RxUtils.applySchedulers(this, true))
                .subscribe(new BaseObserver<BaseResp<PublicCheckInfo>>() {
                    @Override
                    public void onNext(BaseResp<PublicCheckInfo> baseResp) {
                        if (baseResp.isSuccess()) {
                            PublicCheckInfo publicCheckInfo = baseResp.getData();
                            if (publicCheckInfo != null) {
                                openHuajian2Url(MainActivity.this, publicCheckInfo.getUrl());
                            }
                        } else {
                            ToastUtils.show(baseResp.getReturnMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static void openHuajian2Url(MainActivity mainActivity, String huajian2Url) {
        mainActivity.openWebUrl(huajian2Url);
    }

    /**
     * Jump type 5: the same flow against queryPublicCheck1. It also logs the raw response and
     * shows a toast when signing fails.
     */
    public void requestPublicCheckInfoAlt() {
        String userToken = UserManager.getInstance().getUserToken();
        BaseTokenReq reqInfo = new BaseTokenReq();
        reqInfo.setUserToken(userToken);

        String json = gson.toJson(reqInfo);
        JsonRequestBody body = JsonBodyUtils.create(json);

        //计算签名
        String signStr = null;
        try {
            signStr = SignUtils.sign(json);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ToastUtils.show("签名算法执行异常");
            return;
        }

        mainApi.queryPublicCheck1(signStr, body)
                .compose(RxUtils.applySchedulers(this, true))
                .subscribe(new BaseObserver<BaseResp<PublicCheckInfo>>() {
                    @Override
                    public void onNext(BaseResp<PublicCheckInfo> baseResp) {
                        Log.e("huajian1", baseResp.toString());
                        if (baseResp.isSuccess()) {
                            PublicCheckInfo publicCheckInfo = baseResp.getData();
                            if (publicCheckInfo != null) {
                                openHuajian1Url(MainActivity.this, publicCheckInfo.getUrl());
                            }
                        } else {
                            ToastUtils.show(baseResp.getReturnMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static void openHuajian1Url(MainActivity mainActivity, String huajian1Url) {
        mainActivity.openWebUrl(huajian1Url);
    }

    /**
     * Static wrapper around navigateTo, used by the coupon dialog's click listener.
     */
    public static void openRoute(MainActivity mainActivity, String path) {
        mainActivity.navigateTo(path);
    }

    /**
     * Returns the activity's current coupon dialog field, which is null until a coupon response
     * has arrived.
     */
    public static CouponDialog getCouponDialog(MainActivity mainActivity) {
        return mainActivity.couponDialog;
    }

    /**
     * 查询促销券
     */
    public final void requestPromotionCoupon() {
        // Queries promotion coupons with the fixed operation code commember. The presenter
        // delivers the result to showPromotionCoupon. onResume calls this on every tab except 1
        // and 3.
        String userToken = UserManager.getInstance().getUserToken();

        ReqPromotionCouponQuery reqInfo = new ReqPromotionCouponQuery();
        reqInfo.setUserToken(userToken);
        reqInfo.setOperCode("commember");
        String json = gson.toJson(reqInfo);
        presenter.queryPromotionCoupon(json);
    }

    @Override
    public void showPromotionCoupon(RespPromotionCoupon respPromotionCoupon) {
        // A null response keeps any earlier dialog. Otherwise a new dialog replaces the field
        // before showCouponPopup attaches its click action.
        if (respPromotionCoupon != null) {
            couponDialog = new CouponDialog(this, R.style.ActionSheetDialogStyle, respPromotionCoupon);
            showCouponPopup(respPromotionCoupon.getReceiveId());
        }
    }

    /**
     * Does nothing when no dialog exists. Otherwise a tap on the dialog's item opens the card bag
     * route and dismisses the dialog stored in the field at that moment.
     */
    public final void showCouponPopup(Long receiveId) {
        CouponDialog dialog = this.couponDialog;
        if (dialog != null) {
            dialog.setOnItemClickListener(new CouponDialog.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    openRoute(MainActivity.this, "/my/card_bag");
                    getCouponDialog(MainActivity.this).dismiss();
                }
            });
        }
    }

    /**
     * 调用服务热线接口
     */
    public void requestServiceInfo(int callIndex) {
        // callType is stored before the query because showServiceInfo reads it when the response
        // arrives. The request is a BaseTokenReq with no token set.
        callType = callIndex;
        BaseTokenReq baseTokenParams = new BaseTokenReq();

        String json = gson.toJson(baseTokenParams);
        presenter.queryServiceInfo(json);
    }

    @Override
    public void showServiceInfo(RespServiceInfo respServiceInfo) {
        // Type 1 builds the dialog around phoneNum with the extra flag "1". Type 0 uses the
        // hotline followed by its description in full-width parentheses; for example tel 400 and
        // description "weekdays" give "400（weekdays）".
        if (callType == 1) {
            CallServiceDialog callServiceDialog = new CallServiceDialog(this, R.style.ActionSheetDialogStyle, phoneNum, "1");
            callServiceDialog.setOnItemClickListener(position -> onCallDialogItem(position));
        } else {
            CallServiceDialog callServiceDialog = new CallServiceDialog(this, R.style.ActionSheetDialogStyle, respServiceInfo.getServiceTel() + "（" + respServiceInfo.getServiceDesc() + "）");
            callServiceDialog.setOnItemClickListener(position -> onServiceDialogItem(respServiceInfo, position));
        }
    }

    /**
     * CALL dials the hotline from the response. MESSAGE opens the message route, or the SMS login
     * route when logged out. Any other position does nothing.
     */
    private void onServiceDialogItem(RespServiceInfo respServiceInfo, int position) {
        if (position == CallServiceDialog.CALL) {
            PhoneUtils.dial("tel:" + respServiceInfo.getServiceTel(), this);
        } else if (position == CallServiceDialog.MESSAGE) {
            //接入登录，未登录则转到登录界面
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            }
            navigateTo("/my/message");
        }
    }

    /**
     * Only CALL is handled, and it dials the number Flutter passed with openCall.
     */
    private void onCallDialogItem(int position) {
        if (position == CallServiceDialog.CALL) {
            PhoneUtils.dial("tel:" + phoneNum, this);
        }
    }

    //处理未登录状态下点击通知跳转的情况
    public final void handlePendingPush() {
        // A notification tapped while logged out leaves a velbevo_mall flag in PreferenceStore.
        // When the flag is true, this toggles the notice list once and removes it, so later calls
        // do nothing until it is stored again.
        LogUtils.info("JiGuang", "未登录状态下点击通知跳转消息列表");
        boolean noLoginVelbevo_mall = PreferenceStore.getInstance().contains("velbevo_mall") && PreferenceStore.getInstance().getBoolean("velbevo_mall", false);
        if (noLoginVelbevo_mall) {
            LogUtils.info("JiGuang", "noLogin_velbevo_mall:" + PreferenceStore.getInstance().getBoolean("velbevo_mall", false));
            toggleNoticeList();
            PreferenceStore.getInstance().remove("velbevo_mall");
        }
    }

    /**
     * Builds a new popup on each call with four fixed cities in a three-column grid, placed below
     * the title bar. Being focusable and outside-touchable lets a touch outside close it, and the
     * background view's click also dismisses it.
     */
    public final void showCityPopup() {
        List<HomePopItemBean> mCityNameList = new ArrayList<>();
        HomePopItemBean item1 = new HomePopItemBean();
        item1.setCityName("北京");
        HomePopItemBean item2 = new HomePopItemBean();
        item2.setCityName("上海");
        HomePopItemBean item3 = new HomePopItemBean();
        item3.setCityName("惠州");
        HomePopItemBean item4 = new HomePopItemBean();
        item4.setCityName("苏州");
        mCityNameList.add(item1);
        mCityNameList.add(item2);
        mCityNameList.add(item3);
        mCityNameList.add(item4);
        View view = View.inflate(this, R.layout.popup_home_city, null);
        // -1 and -2 are the Android values for MATCH_PARENT width and WRAP_CONTENT height.
        cityPopupWindow = new PopupWindow(view, -1, -2);
        RecyclerView placeList = view.findViewById(R.id.rv_city_list);
        View pop = view.findViewById(R.id.v_city_popup_bg);
        placeList.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter showPop = new MainHomePopAdapter(mCityNameList);
        placeList.setAdapter(showPop);
        showPop.setOnItemClickListener((adapter, view1, position) -> onCityPicked(adapter, view1, position));
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        cityPopupWindow.showAsDropDown(rlTitle);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupWindow.dismiss();
            }
        });
    }

    /**
     * Both the city icon and the city text open the city popup.
     */
    @OnClick({R.id.iv_home_city, R.id.tv_home_city})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_home_city || id == R.id.tv_home_city) {
            showCityPopup();
        }
    }


    /**
     * Maps a shortcut type, numbered the same way as the icons in createShortcut, to an action.
     * The ifs are separate, but one value matches at most one of them. Branches that need a login
     * open the SMS login route and return. Unknown values do nothing, and a null jumpType throws
     * on equals.
     */
    public final void handleJumpType(Integer jumpType) {
        Map<String, Object> pageParams = new HashMap<>();
        // Type 1 works like selecting the pass tab: it needs a login, then shows tab 2, sends the
        // tracking event and refreshes member info.
        if (jumpType.equals(1)) {
            Log.i("test-index", "jumpTo: " + "通行码");
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            } else {
                viewPage.setCurrentItem(2);
                pageParams.put("index", 2);
                FlutterBridge.getInstance().sendEvent("changeTabBuryingPoint", pageParams);
            }
            refreshUserInfo();
        }
        if (jumpType.equals(2)) {
            Map<String, Object> params = new HashMap<>();
            // Flutter pages opened from shortcuts get an empty argument map and request code 1111.
            RouteOptions card = new RouteOptions.Builder().pageName("/qr_code").arguments(params).requestCode(1111).build();
            FlutterBridge.getInstance().open(card);
        }
        if (jumpType.equals(3)) {
            // Type 3 checks login, then enterprise membership, then the report permission, in that
            // order, with a toast for each failed check.
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            } else if (!UserManager.getInstance().isEnterpriseMember()) {
                ToastUtils.show("只有企业会员才能进行报事报修哦");
                return;
            } else if (!UserManager.getInstance().getUserInfo().hasPermission("report")) {
                ToastUtils.show("请告知贵司管理员");
                return;
            }
            navigateTo("/yshm/report_fort_repair");
        }
        if (jumpType.equals(4)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            }
            requestPublicCheckInfo();
        }
        if (jumpType.equals(5)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            }
            requestPublicCheckInfoAlt();
        }
        if (jumpType.equals(6)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            } else if (!UserManager.getInstance().isEnterpriseMember()) {
                ToastUtils.show("只有企业会员才能进行投诉建议哦");
                return;
            }
            navigateTo("/yshm/complaint_and_suggestions");
        }
        if (jumpType.equals(7)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            RouteOptions card = new RouteOptions.Builder().pageName("/park").arguments(params).requestCode(1111).build();
            FlutterBridge.getInstance().open(card);
        }
        if (jumpType.equals(8)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            }
            requestCanteenInfo(2);
        }
        if (jumpType.equals(9)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            } else if (!UserManager.getInstance().isEnterpriseMember()) {
                ToastUtils.show("只有企业会员才能使用我的发起哦");
                return;
            }
            // Type 9 opens the web page with the user's mobile number appended as a query
            // parameter, then resets the myLaunchNotReadNum counter to 0.
            openWebUrl("https://app.example:7004/h5/#/mya?mobile=" + UserManager.getInstance().getUserInfo().getMobile());
            PreferenceStore.getInstance().putInt("myLaunchNotReadNum", 0);

        }
        if (jumpType.equals(10)) {
            if (!UserManager.isLogin()) {
                navigateTo("/yshm/sms_login");
                return;
            } else if (!UserManager.getInstance().isEnterpriseMember()) {
                ToastUtils.show("只有企业会员才能使用我的待办哦");
                return;
            } else if (!UserManager.getInstance().getUserInfo().hasPermission("mytodo")) {
                ToastUtils.show("您没有我的待办权限");
                return;
            }
            // Type 10 starts the backlog screen for a result with request code 0, which
            // onActivityResult does not act on, then resets myToDoNotReadNum to 0.
            Intent backlogIntent = new Intent(this, MyBacklogActivity.class);
            startActivityForResult(backlogIntent, 0);
            PreferenceStore.getInstance().putInt("myToDoNotReadNum", 0);
        }
        // Types 11 to 13 open Flutter pages without any login check.
        if (jumpType.equals(11)) {
            Map<String, Object> params = new HashMap<>();
            RouteOptions card = new RouteOptions.Builder().pageName("/special_floor_detail").arguments(params).requestCode(1111).build();
            FlutterBridge.getInstance().open(card);
        }
        if (jumpType.equals(12)) {
            Map<String, Object> params = new HashMap<>();
            RouteOptions card = new RouteOptions.Builder().pageName("/integralMall").arguments(params).requestCode(1111).build();
            FlutterBridge.getInstance().open(card);
        }
        if (jumpType.equals(13)) {
            Map<String, Object> params = new HashMap<>();
            RouteOptions card = new RouteOptions.Builder().pageName("/order_list_page").arguments(params).requestCode(1111).build();

            FlutterBridge.getInstance().open(card);
        }
    }

    public static PopupWindow getCityPopupWindow(MainActivity mainActivity) {
        return mainActivity.cityPopupWindow;
    }

    /**
     * Does nothing when logged out. Otherwise it fetches member info again with the current token,
     * so the stored user follows server changes. Called on every tab switch and on cloud_coupon
     * handling.
     */
    public final void refreshUserInfo() {
        if (UserManager.isLogin()) {
            //重新获取会员信息，重新存入偏好设置
            BaseTokenReq body = new BaseTokenReq();
            body.setUserToken(UserManager.getInstance().getUserToken());

            String json = gson.toJson(body);
            requestLogin(json);
        }
    }

    /**
     * 重新获取会员信息
     */
    public void requestLogin(String json) {
        // A silent refresh: applySchedulers gets false here, and errors are ignored. On success,
        // the current token is set on the returned data before saveUser, so the saved user keeps
        // the token it was fetched with.
        JsonRequestBody body = JsonBodyUtils.create(json);
        //计算签名
        try {
            canteenApi.getLoginInfo(SignUtils.sign(json), body)
                    .compose(RxUtils.applySchedulers(this, false))
                    .subscribe(new BaseObserver<BaseResp<RespSmsRegisterOrLogin>>() {

                        @Override
                        public void onNext(BaseResp<RespSmsRegisterOrLogin> baseResp) {
                            if (baseResp.isSuccess()) {
                                RespSmsRegisterOrLogin registerOrLogin = baseResp.getData();
                                registerOrLogin.setUserToken(UserManager.getInstance().getUserToken());
                                UserManager.getInstance().saveUser(MainActivity.this, registerOrLogin);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理极光厂商消息通知跳转（新版）
     */
    public final void handleVendorPushNew(Intent intent) {
        // Reads the push SDK's NotificationMessage from the message extra. The velbevo_mall entry
        // in its extras must be exactly the string "true" to toggle the notice list. A missing
        // message, missing extras or any other value returns quietly.
        LogUtils.info("JiGuang", "处理厂商消息通知跳转(新版)");
        NotificationMessage notificationMessage = intent.getParcelableExtra("message");
        if (notificationMessage == null) {
            return;
        }
        LogUtils.info("JiGuang", "NotificationMessage:" + notificationMessage.toString());
        Bundle bundle = notificationMessage.getExtras();
        if (bundle != null) {
            String velbevo_mall = bundle.getString("velbevo_mall", "false");
            LogUtils.info("JiGuang", "velbevo_mall:" + velbevo_mall);
            if (velbevo_mall.equals("true")) {
                // 切换通知列表页
                toggleNoticeList();
                LogUtils.info("JiGuang", "切换消息列表页");
            }
        }
    }

    /**
     * 老版对应方法
     */
    public final void handleVendorPushOld(Intent intent) {
        // The payload comes from the intent's data URI or, when that is empty, from the
        // JMessageExtra extra. It is parsed as JSON and reported as opened with its msg_id and
        // rom_type. Any failure, including bad JSON, is caught and logged.
        LogUtils.info("JiGuang", "处理厂商消息通知跳转(旧版)");
        try {
            Bundle bundle = intent.getExtras();
            String data = "";
            if (intent.getData() != null) {
                data = intent.getData().toString();
            }
            if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
                data = bundle.getString("JMessageExtra");
            }
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            LogUtils.debug("JiGuang", "notificationMessage:" + LogUtils.formatJson(jsonObject));
            // rom_type is narrowed to a byte, so a value above 127 wraps to a negative number.
            JPushPrivatesApi.reportNotificationOpened(this, jsonObject.optString("msg_id"), (byte) jsonObject.optInt("rom_type"), "");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.error("JiGuang", "onIntent failed " + e.getMessage());
        }
    }


    /**
     * 初始化适配器
     */
    public final void setupViewPager() {
        // 清除通知角标
        JPushPrivatesApi.setNotificationBadge(this, 0);
        // The CheckVersionInfo extra is passed to the housekeeper page under checkVersion; when
        // the extra is missing, null is stored.
        RespCheckVersion respCheckVersion = (RespCheckVersion) getIntent().getSerializableExtra("CheckVersionInfo");

        // The order of adds below fixes the tab indexes used throughout this class, by switchTab,
        // handleJumpType, onBackPressed and onResume.
        fragments = new ArrayList<>();
        new HomeFragment();
        houseKeeperFragment = new HouseKeeperFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkVersion", respCheckVersion);
        houseKeeperFragment.setArguments(bundle);
        passThroughFragment = new PassThroughFragment();
        mallFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(MallFlutterFragment.class).url("/mall").build();
        myFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(MyFlutterFragment.class).url("/my_page").build();
        Map<String, Object> couponMallParams = new HashMap<>();
        couponMallParams.put("canGoBack", false);
        // The coupon mall Flutter page gets canGoBack set to false.
        ticketMallFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(TicketMallFlutterFragment.class).url("/coupon_mall").urlParams(couponMallParams).build();
        fragments.add(houseKeeperFragment);
        fragments.add(mallFragment);
        fragments.add(passThroughFragment);
        fragments.add(ticketMallFragment);
        fragments.add(myFragment);

        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this, fragments);
        viewPage.setAdapter(adapter);
        // With five pages, a limit of 5 keeps every page attached, so switching tabs does not
        // recreate the Flutter fragments.
        viewPage.setOffscreenPageLimit(5);
        viewPage.setCurrentItem(0);
        // The pager and the menu are linked both ways: menu taps go through switchTab, and page
        // changes check the matching menu item in onPageSelected.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::switchTab);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu item index equals the page position. The pass page gets its own title
                // background, and only page 0 shows the bottom navigation image.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                if (position == 2) {
                    mImageView.setImageResource(R.mipmap.ic_main_title_bg_pass);
                } else {
                    mImageView.setImageResource(R.mipmap.ic_main_title_bg);
                }
                if (position == 0) {
                    mBottomNavigation.setVisibility(View.VISIBLE);
                } else {
                    mBottomNavigation.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, and only when the app cannot yet write system
     * settings. Choosing to enable opens the system page with request code 1000, which
     * onActivityResult checks afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestWriteSettingsPermission() {
        // 获取应用的写入权限
        if (!Settings.System.canWrite(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //设置对话框标题
            builder.setTitle("请开启修改屏幕亮度权限");
            //设置对话框显示的内容
            builder.setMessage("请点击允许开启");
            //设置取消按钮
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Toast.makeText(MainActivity.this, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                }
            });
            //设置确定按钮
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1000);
                }
            });
            builder.setCancelable(false);
            //显示对话框
            builder.show();
        }
    }

    /**
     * 退出软件提示
     */
    public final void exitOnDoubleBack() {
        // A second press within 2000 ms finishes this activity and all stacked ones. For example,
        // presses at 10000 and 11500 exit. Presses at 10000 and 12500 show the hint again and
        // restart the window from 12500.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.show("再点一下退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onTouchLoaded(RespTouch respTouch) {
        // Turns the returned touch list into dynamic shortcuts, replacing the previous set. This
        // needs API 25 or higher. A null response or an empty list leaves the existing shortcuts
        // unchanged.
        if (respTouch != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                if (respTouch.getList().size() > 0) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    List<ShortcutInfo> mLlist = new ArrayList<>();
                    for (int i = 0; i < respTouch.getList().size(); i++) {
                        RespTouch.Touch touch = respTouch.getList().get(i);
                        Log.i("touchlist", "title:" + touch.getTitle() + " alias:" + touch.getAlias() + " type:" + touch.getType());
                        // The label is the alias unless the alias is empty; for example title
                        // "Parking" with an empty alias gives "Parking".
                        ShortcutInfo shortcutInfo = createShortcut(String.valueOf(touch.getId()), touch.getType(), TextUtils.isEmpty(touch.getAlias()) ? touch.getTitle() : touch.getAlias(), touch.getIcon());
                        mLlist.add(shortcutInfo);
                    }
                    if (shortcutManager != null) {
                        shortcutManager.setDynamicShortcuts(mLlist);
                    }
                }
            }
        }
    }

    // 3D Touch快捷操作
    public final ShortcutInfo createShortcut(String id, Integer type, String title, String icon) {
        // Each shortcut relaunches this activity with its type as a string extra, which onResume
        // or onNewIntent parse back for handleJumpType. SINGLE_TOP with CLEAR_TOP delivers the
        // intent to an existing instance through onNewIntent. Returns null below API 25.
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Holds the icon resource. The switch replaces it for types 1 to 13.
            Integer resId = 1;
            intent.putExtra("type", String.valueOf(type));
            // Switching on an Integer unboxes it, so a null type throws NullPointerException.
            switch (type) {
                case 1:
                    //通行码
                    resId = R.mipmap.ic_shortcut_pass_code;
                    break;
                case 2:
                    resId = R.mipmap.ic_shortcut_qr_code;
                    break;
                case 3:
                    //报事报修
                    resId = R.mipmap.ic_shortcut_report_repair;
                    break;
                case 4:
                    resId = R.mipmap.ic_shortcut_public_check_2;
                    break;
                case 5:
                    resId = R.mipmap.ic_shortcut_public_check_1;
                    break;
                case 6:
                    //投诉建议
                    resId = R.mipmap.ic_shortcut_complaint;
                    break;
                case 7:
                    //停车
                    resId = R.mipmap.ic_shortcut_parking;
                    break;
                case 8:
                    //食堂
                    resId = R.mipmap.ic_shortcut_canteen;
                    break;
                case 9:
                    //我的发起
                    resId = R.mipmap.ic_shortcut_my_launch;
                    break;
                case 10:
                    //我的待办
                    resId = R.mipmap.ic_shortcut_my_todo;
                    break;
                case 11:
                    resId = R.mipmap.ic_shortcut_special_floor;
                    break;
                case 12:
                    //积分商城
                    resId = R.mipmap.ic_shortcut_integral_mall;
                    break;
                case 13:
                    //我的订单
                    resId = R.mipmap.ic_shortcut_orders;
                    break;
            }
            // The id is prefixed, so touch id 42 becomes shortcutId42; a repeated id replaces the
            // earlier entry instead of adding another.
            shortcutInfo = new ShortcutInfo.Builder(this, "shortcutId" + id)
                    // 设置快捷方式的短标签
                    .setShortLabel(title)
                    // 设置快捷方式的长标签
                    .setLongLabel(title)
                    // 设置快捷方式要启动的目标 Intent
                    .setIntent(intent)
                    // 设置快捷方式图标
                    .setIcon(Icon.createWithResource(this, resId))
                    .build();

        }
        return shortcutInfo;
    }

    @Override
    public void onBackPressed() {
        // Tab 1 is where the app exits. Back from any other tab moves to tab 1, and only on tab 1
        // does the double-press exit apply.
        if (viewPage.getCurrentItem() == 1) {
            exitOnDoubleBack();
        } else {
            viewPage.setCurrentItem(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, the write-settings request, is checked; a denial shows a toast.
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //验证是否许可权限
                if (Settings.System.canWrite(this.getApplicationContext())) {
                    Log.i("light-setting", "onActivityResult: 通过");
                } else {
                    Log.i("light-setting", "onActivityResult: 拒绝");
                    Toast.makeText(this, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While logged out, swiping between pages is turned off.
        viewPage.setNoScroll(!UserManager.isLogin());
        // The coupon query is skipped on tabs 1 and 3.
        if (viewPage.getCurrentItem() != 1 && viewPage.getCurrentItem() != 3) {
            this.requestPromotionCoupon();
        }
        // 获取 Intent 中的 type 参数

        String type = getIntent().getStringExtra("type");
        Log.i("touchlist--11", "onResume:" + getIntent().getStringExtra("type")+ " type:" + type + " HISTORY_TYPE：" + HISTORY_TYPE);
        // 判断 type 是否存在，并且 HISTORY_TYPE 是否为 null
        if (type != null && HISTORY_TYPE == null) {
            // 打印调试信息
            Log.i("touchlist--11", "onResume 跳转");
            // HISTORY_TYPE records the first handled type, so later resumes with the same launch
            // intent do not repeat the jump. Nothing in this class resets it, so later shortcut
            // types reach handleJumpType only through onNewIntent.
            HISTORY_TYPE = type;
            handleJumpType(Integer.parseInt(type));
        }


        // Replaces the injected bundle with the current intent's extras.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            Log.i("touchlist", "bundle " + bundle.toString() + " share: " + getIntent().getStringExtra("share"));
            // The share extra is removed after use, so the next resume does not repeat the toast
            // and the page change. getInt returns 0 when the stored value is not an int.
            if (getIntent().hasExtra("share")) {
                ToastUtils.showText(String.valueOf(bundle.getInt("share")));
                viewPage.setCurrentItem(bundle.getInt("share"));
                getIntent().removeExtra("share");
            }
        }

    }

    /**
     * Null until onResume handles its first type extra.
     */
    public String HISTORY_TYPE = null;

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent in onResume still returns the launch intent. This
        // method repeats the type, share, cloud_coupon, notice-list and push handling from
        // initView for the new intent.
        super.onNewIntent(intent);
        Log.i("touchlist", "onNewIntent: " + intent.getStringExtra("type"));
        // 获取 Intent 中的 type 参数
        if (intent.getStringExtra("type") != null) {
            Log.i("touchlist", "onNewIntent跳转");
            // Unlike onResume, there is no HISTORY_TYPE check, so every new intent with a type
            // triggers a jump.
            handleJumpType(Integer.parseInt(intent.getStringExtra("type")));
        }

        int share = intent.getIntExtra("share", -1);
        if (share > 0) {
            viewPage.setCurrentItem(share);
        }
        String pageCode = intent.getStringExtra("pageCode");
        String productId = intent.getStringExtra("productId");
        String tenantId = intent.getStringExtra("tenantId");
        String storeId = intent.getStringExtra("storeId");
        String encryptionspuId = intent.getStringExtra("encryptionspuId");
        String cid = intent.getStringExtra("cid");
        String openId = intent.getStringExtra("openId");
        String secret = intent.getStringExtra("secret");
        String activityId = intent.getStringExtra("activityId");
        // The map is not cleared first, so keys from an earlier intent stay when the new intent
        // lacks them; only pageCode, productId and tenantId are always overwritten.
        shareParams.put("pageCode", pageCode);
        shareParams.put("productId", productId);
        shareParams.put("tenantId", tenantId);
        if (storeId != null && storeId.length() > 0) {
            shareParams.put("storeId", storeId);
        }
        if (encryptionspuId != null && encryptionspuId.length() > 0) {
            shareParams.put("encryptionspuId", encryptionspuId);
        }
        if (activityId != null && activityId.length() > 0) {
            shareParams.put("activityId", activityId);
        }
        if (cid != null && cid.length() > 0) {
            shareParams.put("cid", cid);
        }
        if (openId != null && openId.length() > 0) {
            shareParams.put("openId", openId);
        }
        if (secret != null && secret.length() > 0) {
            shareParams.put("secret", secret);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("couponId"))) {
            shareParams.put("couponId", intent.getStringExtra("couponId"));
        }
        // Sent immediately here, unlike initView, which leaves the sending to the initFinish
        // event.
        FlutterBridge.getInstance().sendEvent("sendShareParams", shareParams);
        boolean fromSource = intent.getBooleanExtra("cloud_coupon", false);

        if (fromSource) {
            viewPage.setCurrentItem(3);
            FlutterBridge.getInstance().sendEvent("refreshOrder", new HashMap<>());
            refreshUserInfo();
        }
        Log.i("touchlist", "tabIndex2: " + intent.toString());
        handleVelbevoMallIntent(intent);
        if (PreferenceStore.getInstance().contains("share")) {
            if (PreferenceStore.getInstance().getInt("share", 0) == 1) {
                viewPage.setCurrentItem(1);
                shareParams.put("pageCode", PreferenceStore.getInstance().getString("pageCode"));
                shareParams.put("productId", PreferenceStore.getInstance().getString("productId"));
                shareParams.put("tenantId", PreferenceStore.getInstance().getString("tenantId"));
                shareParams.put("storeId", PreferenceStore.getInstance().getString("storeId"));
                shareParams.put("encryptionspuId", PreferenceStore.getInstance().getString("encryptionspuId"));
                shareParams.put("cid", PreferenceStore.getInstance().getString("cid"));
                shareParams.put("openId", PreferenceStore.getInstance().getString("openId"));
                shareParams.put("secret", PreferenceStore.getInstance().getString("secret"));
                shareParams.put("couponId", PreferenceStore.getInstance().getString("couponId"));
                shareParams.put("activityId", PreferenceStore.getInstance().getString("activityId"));
                FlutterBridge.getInstance().sendEvent("sendShareParams", shareParams);
                Log.i("touchlist", "tabIndex3: " + shareParams.keySet());
            }
        }

        // 处理未登录状态下点击通知跳转的情况
        handlePendingPush();

        //极光厂商通知跳转处理
        LogUtils.info("JiGuang", "onNewIntent");
        handleVendorPushNew(intent);
        handleVendorPushOld(intent);

        Log.i("touchlist", "tabIndex4: " + intent.toString());
    }

    @Override
    public void onDestroy() {
        MyApp.mainActivityAlive = false;
        // Detaches every listener added in initView, so the bridge no longer calls
        // handleFlutterEvent on this destroyed activity.
        for (ListenerRemover listener : flutterListeners) {
            listener.remove();
        }
        Log.e("Main onDestroy", "on destroy");
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Loading, error and hide calls from the presenter are passed on to LoadingHelper with
        // this activity.
        LoadingHelper.show(this);
    }

    @Override
    public void showLoadError(String msg) {
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showError(String msg) {
        LoadingHelper.showError(this, msg);
    }

    @Override
    public void onPromptDismissed(String msg) {

    }

    /**
     * 切换通知列表页
     */
    public final void toggleNoticeList() {
        // A two-state flag. From 0 it opens the Flutter notice list and sets 1; from 1 it only
        // resets to 0. So with three triggers in a row, the first opens the list, the second is
        // ignored and the third opens it again.
        if (noticeListState == 0) {
            noticeListState = 1;
            RouteOptions card = new RouteOptions.Builder().pageName("/notice_list").arguments(new HashMap<>()).requestCode(1111).build();
            FlutterBridge.getInstance().open(card);
        } else if (noticeListState == 1) {
            noticeListState = 0;
        }
    }
}
