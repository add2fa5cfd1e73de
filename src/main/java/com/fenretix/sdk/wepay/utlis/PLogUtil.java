package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

/**
 * SDK log, tag "WbxSdk".
 */
public class PLogUtil {

    private static final String TAG = "WbxSdk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
