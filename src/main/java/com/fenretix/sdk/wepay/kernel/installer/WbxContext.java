package com.fenretix.sdk.wepay.kernel.installer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import androidx.annotation.NonNull;

import com.fenretix.common.utils.property.Lazy;
import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.tracker.kernel.BaseTrackService;
import com.fenretix.utils.extentions.AndroidX;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 安装上下文: the application context, the stack of live activities (kept through the
 * application's lifecycle callbacks once installed) and the SDK's two worker threads.
 */
public final class WbxContext implements Application.ActivityLifecycleCallbacks {

    private static final WbxContext INSTANCE = new WbxContext();

    /**
     * Oldest first; the top activity is the last one.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Two threads, because a task on one may wait for a task on the other.
     */
    private final Lazy<Handler> mTaskHandler = new Lazy<>(() -> AndroidX.newHandler(":EHK_TASK", Process.THREAD_PRIORITY_BACKGROUND));
    private final Lazy<Handler> mTaskLoaderHandler = new Lazy<>(() -> AndroidX.newHandler(":EHK_TASK_LOADER", Process.THREAD_PRIORITY_BACKGROUND));
    private volatile Application mApplication;

    private WbxContext() {
    }

    public static WbxContext getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the SDK on the activity's application (once per application: follows its
     * activities, starts the tracker) and puts the activity on the stack.
     */
    public synchronized void install(Activity activity) {
        if (mApplication != activity.getApplication()) {
            mApplication = activity.getApplication();
            mActivities.clear();
            mApplication.registerActivityLifecycleCallbacks(this);
            BaseTrackService.startService(mApplication, UserBehaviorTrackService.class);
        }
        if (!mActivities.contains(activity) && !activity.isFinishing()) {
            mActivities.add(activity);
        }
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    /**
     * The top activity that is not finishing, or null.
     */
    public synchronized Activity peekActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (!mActivities.get(i).isFinishing()) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * The activity under the top one, or null.
     */
    public synchronized Activity peekSecondActivity() {
        return mActivities.size() < 2 ? null : mActivities.get(mActivities.size() - 2);
    }

    public Handler getEhkTaskHandler() {
        return mTaskHandler.getValue();
    }

    public Handler getEhkTaskLoaderHandler() {
        return mTaskLoaderHandler.getValue();
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
