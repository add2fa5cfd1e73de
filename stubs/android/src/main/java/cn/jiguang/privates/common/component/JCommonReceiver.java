/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.privates.common.api.JCommonPrivatesApi;
import cn.jiguang.privates.common.log.JCommonLog;
import cn.jiguang.privates.core.api.WakeMessage;
import cn.jiguang.privates.push.api.AliasMessage;
import cn.jiguang.privates.push.api.CustomMessage;
import cn.jiguang.privates.push.api.MobileNumberMessage;
import cn.jiguang.privates.push.api.NotificationMessage;
import cn.jiguang.privates.push.api.PlatformTokenMessage;
import cn.jiguang.privates.push.api.TagMessage;

/**
 * The app's push receiver: declare a subclass in the manifest with an intent filter for
 * {@link #ACTION_MESSAGE} and override the callbacks it needs. Messages reach it through
 * {@link JCommonPrivatesApi#sendMessageToMainProcess}.
 */
public class JCommonReceiver extends BroadcastReceiver {

    /** The action the app's receiver declares; the intents it is handed carry it. */
    public static final String ACTION_MESSAGE = "cn.jiguang.privates.intent.USER_RECEIVER";

    private static final String TAG = "JCommonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        data.setClassLoader(getClass().getClassLoader());
        boolean state = data.getBoolean("state");
        switch (data.getInt(JCommonPrivatesApi.EXTRA_WHAT, -1)) {
            case JCommonPrivatesApi.MSG_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, data.<NotificationMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_NOTIFICATION_CLICKED:
                onNotificationClicked(context, data.<NotificationMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_NOTIFICATION_DELETED:
                onNotificationDeleted(context, data.<NotificationMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_CUSTOM_MESSAGE:
                onCustomMessage(context, data.<CustomMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_PLATFORM_TOKEN:
                onPlatformToken(context, data.<PlatformTokenMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_CONNECT_STATUS:
                onConnectStatus(context, state);
                break;
            case JCommonPrivatesApi.MSG_NOTIFICATION_STATUS:
                onNotificationStatus(context, state);
                break;
            case JCommonPrivatesApi.MSG_TAG:
                onTagMessage(context, data.<TagMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_ALIAS:
                onAliasMessage(context, data.<AliasMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_MOBILE_NUMBER:
                onMobileNumber(context, data.<MobileNumberMessage>getParcelable("message"));
                break;
            case JCommonPrivatesApi.MSG_WAKE:
                onWake(context, data.<WakeMessage>getParcelable("message"));
                break;
            default:
                JCommonLog.d(TAG, "message " + data);
        }
    }

    /** The result of a tag operation. */
    public void onTagMessage(Context context, TagMessage tagMessage) {
    }

    /** The result of a mobile number operation. */
    public void onMobileNumber(Context context, MobileNumberMessage mobileNumberMessage) {
    }

    /** The result of an alias operation. */
    public void onAliasMessage(Context context, AliasMessage aliasMessage) {
    }

    /** The app was woken. */
    public void onWake(Context context, WakeMessage wakeMessage) {
    }

    /** A notification arrived. */
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
    }

    /** A notification was tapped. */
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
    }

    /** A notification was dismissed. */
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
    }

    /** Notifications were allowed ({@code true}) or blocked. */
    public void onNotificationStatus(Context context, boolean isOn) {
    }

    /** The push connection came up ({@code true}) or went down. */
    public void onConnectStatus(Context context, boolean isConnected) {
    }

    /** A vendor channel gave its push token. */
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
    }

    /** A custom (in-app) message arrived. */
    public void onCustomMessage(Context context, CustomMessage customMessage) {
    }
}
