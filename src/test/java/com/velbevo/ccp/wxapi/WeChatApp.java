package com.velbevo.ccp.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The WeChat app as the tests stand it in: installed with its pay entry, taking the pay requests
 * the app sends, and answering them through WXPayEntryActivity the way WeChat does. Tests that
 * use it run with {@code @Config(shadows = WeChatApp.Genuine.class, instrumentedPackages =
 * WeChatApp.SDK)}.
 */
public final class WeChatApp {

    /** The WeChat open SDK's class the test's WeChat app shadows (the only one instrumented). */
    public static final String SDK = "com.tencent.mm.opensdk.openapi.WXApiImplComm";

    private static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /**
     * The SDK checks that the WeChat app it talks to is signed by Tencent; the test's WeChat app
     * counts as genuine once installed.
     */
    @Implements(className = SDK, isInAndroidSdk = false)
    public static class Genuine {
        @Implementation
        protected static boolean validateAppSignatureForPackage(Context context, String packageName, boolean check) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /** Installs WeChat, with the pay entry it declares, on the test device. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                PACKAGE + ".plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The pay request the app sent WeChat since the last call, or null. */
    public static PayReq takePayReq() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) {
                PayReq req = new PayReq();
                req.fromBundle(next.getExtras());
                return req;
            }
        }
        return null;
    }

    /** The intent WeChat starts WXPayEntryActivity with to answer a payment with errCode. */
    public static Intent payResp(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
