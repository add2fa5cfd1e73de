/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), a vendor jar no registry
 * serves, whose push service can't run here. Written from this project's caller (JMiBusiness):
 * only the members it uses.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * The device's registration with Xiaomi's push channel, kept in the app's preferences: the app
 * id and key it registered with, a registration id made once, and whether push is paused.
 */
public class MiPushClient {

    private static final String PREFS = "mipush_client";

    /** Removes the shown notification {@code notifyId}. */
    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    /** Whether this is a Xiaomi device, where Xiaomi's channel carries push. */
    public static boolean shouldUseMIUIPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Registers this app with {@code appId} and {@code appKey}, making its registration id once. */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putString("app_id", appId).putString("app_key", appKey);
        if (prefs.getString("reg_id", null) == null) {
            byte[] bytes = new byte[33];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format(Locale.ROOT, "%02x", b));
            }
            editor.putString("reg_id", id.toString());
        }
        editor.apply();
    }

    /** The registration id, or null before {@link #registerPush}. */
    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    /** Pauses push for this app ({@code category} is unused: null means all). */
    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    /** Resumes push for this app ({@code category} is unused: null means all). */
    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
