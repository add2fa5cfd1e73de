/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.common.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cn.jiguang.privates.common.component.JCommonReceiver;
import cn.jiguang.privates.common.log.JCommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands push messages to the app. There is no push service here: whatever calls
 * {@link #sendMessageToMainProcess} (the SDK's own parts, or a test acting as the push server)
 * delivers the message to every {@link JCommonReceiver} the app's manifest declares for
 * {@link JCommonReceiver#ACTION_MESSAGE}.
 */
public class JCommonPrivatesApi {

    /** A notification arrived; the bundle holds a NotificationMessage under "message". */
    public static final int MSG_NOTIFICATION_ARRIVED = 3002;
    /** A notification was tapped; "message" holds a NotificationMessage. */
    public static final int MSG_NOTIFICATION_CLICKED = 3003;
    /** A notification was dismissed; "message" holds a NotificationMessage. */
    public static final int MSG_NOTIFICATION_DELETED = 3004;
    /** A custom (in-app) message; "message" holds a CustomMessage. */
    public static final int MSG_CUSTOM_MESSAGE = 3005;
    /** A vendor push token; "message" holds a PlatformTokenMessage. */
    public static final int MSG_PLATFORM_TOKEN = 3021;
    /** A vendor channel status record (platform, code, mCode, type, from); logged only. */
    public static final int MSG_PLATFORM_NODE = 3022;
    /** The connection state changed; "state" holds a boolean. */
    public static final int MSG_CONNECT_STATUS = 3030;
    /** Notifications were allowed or blocked; "state" holds a boolean. */
    public static final int MSG_NOTIFICATION_STATUS = 3031;
    /** A tag operation's result; "message" holds a TagMessage. */
    public static final int MSG_TAG = 3040;
    /** An alias operation's result; "message" holds an AliasMessage. */
    public static final int MSG_ALIAS = 3041;
    /** A mobile number operation's result; "message" holds a MobileNumberMessage. */
    public static final int MSG_MOBILE_NUMBER = 3042;
    /** The app was woken; "message" holds a WakeMessage. */
    public static final int MSG_WAKE = 3050;

    /** The receivers' intent extra holding the message code. */
    public static final String EXTRA_WHAT = "what";

    private static final String TAG = "JCommonPrivatesApi";

    /**
     * Delivers message {@code what} with {@code data} to the app's receivers, now and on this
     * thread: each JCommonReceiver the manifest declares for {@link JCommonReceiver#ACTION_MESSAGE}
     * gets it through onReceive.
     */
    public static void sendMessageToMainProcess(Context context, int what, Bundle data) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(JCommonReceiver.ACTION_MESSAGE).setPackage(app.getPackageName());
        intent.putExtra(EXTRA_WHAT, what);
        if (data != null) {
            intent.putExtras(data);
        }
        for (JCommonReceiver receiver : receivers(app, intent)) {
            receiver.onReceive(app, intent);
        }
    }

    private static List<JCommonReceiver> receivers(Context context, Intent intent) {
        List<JCommonReceiver> found = new ArrayList<>();
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                Class<?> type = Class.forName(receiver.activityInfo.name, true, context.getClassLoader());
                found.add((JCommonReceiver) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
                JCommonLog.w(TAG, "receiver " + receiver.activityInfo.name + " unusable: " + e);
            }
        }
        return found;
    }
}
