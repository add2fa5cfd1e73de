/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import cn.jiguang.privates.common.api.JCommonPrivatesApi;
import cn.jiguang.privates.common.log.JCommonLog;
import cn.jiguang.privates.core.api.JCorePrivatesApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The push settings of this device. What the app sets (alias, tags, badge, opened reports) is
 * kept in the app's preferences; each alias or tag call is answered on the main thread through
 * the app's receivers, as the push service would answer it.
 */
public class JPushPrivatesApi {

    /** Result code of a call with an empty alias or tag. */
    public static final int CODE_INVALID_ARGUMENT = 1;

    private static final String TAG = "JPushPrivatesApi";
    private static final String PREFS = "jpush_privates";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_BADGE = "badge";
    private static final String KEY_OPENED = "opened";

    private static boolean connected;

    /**
     * Starts the push channel: makes sure the device is registered and, the first time in this
     * process, reports the connection and whether notifications are allowed.
     */
    public static synchronized void init(Context context) {
        Context app = app(context);
        JCorePrivatesApi.getRegistrationId(app);
        if (connected) {
            return;
        }
        connected = true;
        answerState(app, JCommonPrivatesApi.MSG_CONNECT_STATUS, true);
        answerState(app, JCommonPrivatesApi.MSG_NOTIFICATION_STATUS,
                NotificationManagerCompat.from(app).areNotificationsEnabled());
    }

    /** Sets the device's alias; the receivers get an AliasMessage with {@code sequence}. */
    public static void setAlias(Context context, int sequence, String alias) {
        int code = 0;
        if (TextUtils.isEmpty(alias)) {
            code = CODE_INVALID_ARGUMENT;
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        answer(context, JCommonPrivatesApi.MSG_ALIAS, new AliasMessage(sequence, code, alias));
    }

    /** Adds {@code tag} to the device's tags; the receivers get a TagMessage with {@code sequence}. */
    public static void addTag(Context context, int sequence, String tag) {
        changeTags(context, sequence, tag, true);
    }

    /** Removes {@code tag} from the device's tags; the receivers get a TagMessage with {@code sequence}. */
    public static void deleteTag(Context context, int sequence, String tag) {
        changeTags(context, sequence, tag, false);
    }

    /** Records that the user opened message {@code messageId} (carried by channel {@code platform}). */
    public static void reportNotificationOpened(Context context, String messageId, byte platform,
            String platformMessageId) {
        if (TextUtils.isEmpty(messageId)) {
            JCommonLog.w(TAG, "reportNotificationOpened without a message id");
            return;
        }
        SharedPreferences prefs = prefs(context);
        Set<String> opened = new HashSet<>(prefs.getStringSet(KEY_OPENED, Collections.emptySet()));
        opened.add(messageId);
        prefs.edit().putStringSet(KEY_OPENED, opened).apply();
        JCommonLog.d(TAG, "opened " + messageId + " platform " + platform + " " + platformMessageId);
    }

    /** Sets the app icon's badge number (negative counts as 0). */
    public static void setNotificationBadge(Context context, int count) {
        prefs(context).edit().putInt(KEY_BADGE, Math.max(0, count)).apply();
    }

    /** Clears the app icon's badge number. */
    public static void resetNotificationBadge(Context context) {
        setNotificationBadge(context, 0);
    }

    /** The alias last set, or null. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /** The device's tags. */
    public static Set<String> getTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, Collections.emptySet()));
    }

    /** The badge number last set. */
    public static int getNotificationBadge(Context context) {
        return prefs(context).getInt(KEY_BADGE, 0);
    }

    private static void changeTags(Context context, int sequence, String tag, boolean add) {
        int code = 0;
        if (TextUtils.isEmpty(tag)) {
            code = CODE_INVALID_ARGUMENT;
        } else {
            Set<String> tags = getTags(context);
            if (add) {
                tags.add(tag);
            } else {
                tags.remove(tag);
            }
            prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
        }
        answer(context, JCommonPrivatesApi.MSG_TAG,
                new TagMessage(sequence, code, new String[] {tag}, null, false));
    }

    private static void answer(Context context, int what, Parcelable message) {
        Bundle data = new Bundle();
        data.putParcelable("message", message);
        post(app(context), what, data);
    }

    private static void answerState(Context app, int what, boolean state) {
        Bundle data = new Bundle();
        data.putBoolean("state", state);
        post(app, what, data);
    }

    private static void post(Context app, int what, Bundle data) {
        new Handler(Looper.getMainLooper()).post(
                () -> JCommonPrivatesApi.sendMessageToMainProcess(app, what, data));
    }

    private static SharedPreferences prefs(Context context) {
        return app(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context app(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
