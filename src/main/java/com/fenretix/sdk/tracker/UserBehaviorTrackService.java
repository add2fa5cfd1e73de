package com.fenretix.sdk.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.fenretix.sdk.tracker.kernel.BaseTrackService;
import com.fenretix.sdk.tracker.kernel.db.TrackSQLit;

import java.util.Date;
import java.util.Map;

/**
 * 用户行为埋点: stores what the SDK does (the business as source, the step as event) as points of
 * upload category {@value #UPLOAD_CATE}, tagged with the current wallet. The service keeps the
 * tracker's database open while it runs.
 */
public class UserBehaviorTrackService extends BaseTrackService {

    public static final int UPLOAD_CATE = 1;

    /**
     * The wallet the session last switched to (see deleteWallet).
     */
    private static volatile String sWalletId = "";

    public static void point(String source, String event) {
        point(source, event, null, null, null);
    }

    public static void point(String source, String event, Map<?, ?> params) {
        point(source, event, params, null, null);
    }

    public static void point(String source, String event, Map<?, ?> params, Object returnValue, Map<?, ?> exception) {
        Context context = getReferenceContext() != null ? getReferenceContext().get() : null;
        String createTime;
        synchronized (TrackSQLit.DATE_FORMAT) {
            createTime = TrackSQLit.DATE_FORMAT.format(new Date());
        }
        PointInfo info = new PointInfo(0, Process.myPid(), Process.myTid(),
                context != null ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : null,
                context != null ? context.getPackageName() : null,
                Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE,
                appVersion(context), null, createTime, source, event, callerMethod(),
                params != null ? String.valueOf(params) : null,
                returnValue != null ? String.valueOf(returnValue) : null,
                exception != null ? String.valueOf(exception) : null,
                UPLOAD_CATE, sWalletId);
        TrackSQLit.INSTANCE.insert(info, id -> {
        });
    }

    /**
     * Deletes the points of walletId (equal), or of every other wallet when the session switches
     * to walletId (not equal); later points are tagged with it.
     */
    public static void deleteWallet(String walletId, boolean equal) {
        TrackSQLit.INSTANCE.deleteByWalletId(walletId, equal);
        if (!equal) {
            sWalletId = walletId;
        }
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "Class#method" of the code that called point.
     */
    private static String callerMethod() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(UserBehaviorTrackService.class.getName())) {
                return element.getClassName() + "#" + element.getMethodName();
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
