/*
 * Starts a value-added service flow. Callers register a ValueAddServiceCallBack through
 * setServicePayCallback before calling evoke. evoke validates its arguments, wraps that callback
 * in a proxy built with the activity, then runs a WalletPay MANUAL_CHECK_CER evocation whose
 * result opens ServicesWebActivity. The callback sits in one static field shared by all calls.
 */
package com.welmebex.service.sdk.instance;

import android.app.Activity;
import android.text.TextUtils;

import com.fenretix.sdk.wepay.WbxSdkConstants;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListenerAdapter;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.utlis.CallBackInvocationHandler;
import com.fenretix.sdk.wepay.utlis.PLogUtil;
import com.fenretix.utils.extentions.StringX;
import com.welmebex.service.sdk.interfaces.ValueAddServiceCallBack;
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity;

import java.lang.reflect.Proxy;

public class ValueAddedServices {


    /**
     * Replaced by its proxy wrapper during evoke, so getServicePayCallback afterwards returns the
     * proxy rather than the object that was set.
     */
    private static ValueAddServiceCallBack mServicePayCallback;

    static {
        // Runs once when the class loads, so ServicesWebActivity is exempted from screen
        // adaptation before any evoke can open it.
        WbxSdkConstants.GlobalConfig.addNotRequiredScreenAdapt(ServicesWebActivity.class);
    }

    /**
     * 不需要适配屏幕的页面
     *
     * @return 不需要适配屏幕的页面
     */
    public static Class<? extends Activity> notRequiredScreenAdapt() {
        return ServicesWebActivity.class;
    }

    public static ValueAddServiceCallBack getServicePayCallback() {
        return mServicePayCallback;
    }

    public static void setServicePayCallback(ValueAddServiceCallBack servicePayCallback) {
        mServicePayCallback = servicePayCallback;
    }

    public static void evoke(String merchantId, String walletId, String token, String authTypeStr, Activity activity) {
        // Checks run in a fixed order and stop at the first failure, so only one problem is
        // logged; errors are logged, never thrown, and evoke just returns.
        if (activity == null || activity.isDestroyed()) {
            PLogUtil.e("", new ExceptionInInitializerError("activity = null"));
            return;
        } else if (TextUtils.isEmpty(token)) {
            PLogUtil.e("", new ExceptionInInitializerError("token = null"));
            return;
        } else if (TextUtils.isEmpty(merchantId)) {
            PLogUtil.e("", new ExceptionInInitializerError("merchantId = null"));
            return;
        } else if (TextUtils.isEmpty(walletId)) {
            PLogUtil.e("", new ExceptionInInitializerError("walletId = null"));
            return;
        }
        AuthType authType; // 支付类型
        try {
            // valueOf needs the exact constant name: "MANUAL_CHECK_CER" parses, "manual_check_cer"
            // throws IllegalArgumentException, and a null string throws NullPointerException, both
            // caught below.
            authType = AuthType.valueOf(authTypeStr);
        } catch (IllegalArgumentException | NullPointerException e) {
            PLogUtil.e("", e);
            return;
        }
        if (mServicePayCallback == null) {

            PLogUtil.e("", new ExceptionInInitializerError("ValueAddServiceCallBack = null"));
            return;
        }

        mServicePayCallback = (ValueAddServiceCallBack) Proxy.newProxyInstance(
                WalletPay.class.getClassLoader()
                , mServicePayCallback.getClass().getInterfaces()
                , new CallBackInvocationHandler<>(activity, mServicePayCallback));

        // The page opens whatever Status comes back, and the listener removes itself first so it
        // acts only once. The web page receives the parsed authType, not MANUAL_CHECK_CER.
        WalletPay.evoke(merchantId, walletId, StringX.empty(), AuthType.MANUAL_CHECK_CER,
                new OnEvokeResultListenerAdapter() {
                    @Override
                    public void onManualCheckCerResult(Status status, String orderInfo) {
                        // 关闭当前注册的监听回调
                        WalletPay.removeOnEvokeResultListener(this);
                        // 拉起网页授权界面
                        ServicesWebActivity.goServicesWebPage(activity, token, walletId, authType, merchantId);
                    }
                });

    }
}
