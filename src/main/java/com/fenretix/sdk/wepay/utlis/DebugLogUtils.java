package com.fenretix.sdk.wepay.utlis;

import android.util.Log;

/**
 * Debugging log of the SDK's screens, tag "WbxDebug".
 */
public class DebugLogUtils {

    private static final String TAG = "WbxDebug";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
