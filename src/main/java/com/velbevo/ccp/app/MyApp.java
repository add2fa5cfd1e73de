package com.velbevo.ccp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jiguang.privates.push.api.JPushPrivatesApi;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;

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
}
