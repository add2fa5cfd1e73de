package com.velbevo.ccp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.privates.push.api.JPushPrivatesApi;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.RouteRequest;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import project.app.common.support.base.shared.util.lib.core.LocalStorage;
import project.app.common.support.base.shared.util.lib.core.StorageMode;

/**
 * The application: keeps the process-wide context for the helpers and feeds ActivityStack from
 * the activity lifecycle.
 */
public class MyApp extends Application {

    /** True while at least one activity of the app is alive; push taps detour via splash otherwise. */
    public static boolean isLaunched;
    /** Set by MainActivity while it exists. */
    public static boolean mainActivityAlive;

    private static MyApp instance;

    /** The running application. */
    public static MyApp getInstance() {
        return instance;
    }

    /** Starts the push SDK (after the user agreed to the terms): registers the device and connects. */
    public static void initJPush(Context context) {
        JPushPrivatesApi.init(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityStack.getInstance().clear();
        // The user agreed to the terms on an earlier start: start what that consent allows.
        if (!TextUtils.isEmpty(new LocalStorage(StorageMode.Default).getString("isFirstUse", ""))) {
            initFlutterBoost(this);
            initJPush(this);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
                isLaunched = true;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
                isLaunched = ActivityStack.getInstance().getTopActivity() != null;
            }
        });
    }

    /**
     * Sets up FlutterBoost: the native pages the Flutter side asks for open through RouterManager,
     * Flutter pages open in a FlutterBoostActivity over the newest activity.
     */
    public static void initFlutterBoost(Application application) {
        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                RouterManager.getInstance().navigate(new RouteRequest.Builder()
                        .path(options.pageName())
                        .params(options.arguments())
                        .requestCode(options.requestCode())
                        .build());
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                Activity top = ActivityStack.getInstance().currentActivity();
                Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                        .url(options.pageName())
                        .urlParams(options.arguments())
                        .build(top != null ? top : application);
                if (top == null) {
                    application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (options.requestCode() > 0) {
                    top.startActivityForResult(intent, options.requestCode());
                } else {
                    top.startActivity(intent);
                }
            }
        }, null);
    }
}
