/*
 * Connects the Xiaomi push SDK to the common push layer by turning its events into Bundles sent to
 * the main process. `init` reads the Xiaomi app id and key from manifest metadata, checks that
 * Xiaomi push can be used, registers, and forwards the registration id through `onToken`. Status
 * reports go through `onNode`, and notification events through `onNotificationMessage`.
 * `clearNotification`, `turnOnPush` and `turnOffPush` do nothing unless `init` has set `isSupport`
 * on this same singleton, so `init` must run first.
 */
package cn.jiguang.privates.push.platform.mi.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.privates.common.api.JCommonPrivatesApi;
import cn.jiguang.privates.common.global.JGlobal;
import cn.jiguang.privates.common.log.JCommonLog;
import cn.jiguang.privates.push.api.JPushPrivatesApi;
import cn.jiguang.privates.push.api.NotificationMessage;
import cn.jiguang.privates.push.api.PlatformTokenMessage;
import cn.jiguang.privates.push.utils.NotificationUtil;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;

public class JMiBusiness {

    private static final String TAG = "JMiBusiness";

    private static final String XIAOMI_APPKEY = "XIAOMI_APPKEY";
    private static final String XIAOMI_APPID = "XIAOMI_APPID";

    /**
     * Volatile so the double-checked locking in `getInstance` never hands out a half-built
     * instance to another thread.
     */
    private static volatile JMiBusiness instance;
    /**
     * Starts false and is set only by `init`: true when `shouldUseMIUIPush` says so, and false
     * again if any step of `init` throws.
     */
    private boolean isSupport;

    public static JMiBusiness getInstance() {
        if (null == instance) {
            synchronized (JMiBusiness.class) {
                if (null == instance) {
                    instance = new JMiBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * The id comes from the "notification_id" key, so a Bundle without that key passes 0. A null
     * Bundle throws, and the error is only logged.
     */
    public void clearNotification(Context context, Bundle bundle) {
        try {
            if (isSupport == false) {
                return;
            }

            MiPushClient.clearNotification(context, bundle.getInt("notification_id"));
        } catch (Throwable e) {
            JCommonLog.w(TAG, "clearNotification failed " + e.getMessage());
        }
    }

    public void init(Context context) {
        try {
            String xiaoMiAppId = JGlobal.getMetaData(context, XIAOMI_APPID);
            // Drops the first three characters of the metadata value. A value of exactly three
            // characters becomes empty and takes the error branch below. A shorter or missing
            // value throws instead, which lands in the catch and leaves `isSupport` false.
            xiaoMiAppId = xiaoMiAppId.substring(3);
            if (TextUtils.isEmpty(xiaoMiAppId)) {
                JCommonLog.e(TAG, "not support xiaomi push, xiaomi appId is empty");
                return;
            }

            String xiaoMiAppKey = JGlobal.getMetaData(context, XIAOMI_APPKEY);
            xiaoMiAppKey = xiaoMiAppKey.substring(3);
            if (TextUtils.isEmpty(xiaoMiAppKey)) {
                JCommonLog.e(TAG, "not support xiaomi push, xiaomi appKey is empty");
                return;
            }

            // This result decides whether registration happens at all, and it gates the later
            // calls.
            isSupport = MiPushClient.shouldUseMIUIPush(context);
            if (isSupport == false) {
                JCommonLog.e(TAG, "not support xiaomi push");

                onNode(context, 3002, 0, 3900, 1);

                return;
            } else {
                JCommonLog.d(TAG, "support xiaomi push");

                MiPushClient.registerPush(context, xiaoMiAppId, xiaoMiAppKey);
                // The id is read straight after `registerPush`. When it is empty, only a status
                // node is reported and `onToken` is not called from here.
                String regId = MiPushClient.getRegId(context);
                if (TextUtils.isEmpty(regId)) {
                    JCommonLog.d(TAG, "onTokenFailed:get token is empty");

                    onNode(context, 3003, 1, 3900, 1);

                    return;
                } else {
                    JCommonLog.d(TAG, "onTokenSuccess:get token is " + regId);

                    onToken(context, regId, 1);
                }
            }
        } catch (Throwable e) {
            isSupport = false;
            JCommonLog.e(TAG, "init failed " + e.getMessage());
        }
    }

    /**
     * Each report is tagged with platform byte 1 and sent as `MSG_PLATFORM_NODE`. `from` records
     * the caller: `init` passes 1, and the push on/off methods pass 0.
     */
    public void onNode(Context context, int code, int mCode, int type, int from) {
        Bundle bundle = new Bundle();
        bundle.putByte("platform", (byte) 1);
        bundle.putInt("code", code);
        bundle.putInt("mCode", mCode);
        bundle.putInt("type", type);
        bundle.putInt("from", from);
        JCommonPrivatesApi.sendMessageToMainProcess(context,
                JCommonPrivatesApi.MSG_PLATFORM_NODE, bundle);
    }

    /**
     * `code` picks the log label and is also forwarded unchanged as the message type to the main
     * process. Content that is empty or is not valid JSON ends the call without sending anything.
     */
    public void onNotificationMessage(Context context, int code, MiPushMessage miPushMessage) {
        try {
            String miPushMessageStr = miPushMessage.getContent();
            JCommonLog.d(TAG, "onNotificationMessage:" + miPushMessage.toString());
            if (TextUtils.isEmpty(miPushMessageStr)) {
                return;
            }
            JSONObject jsonObjectMessageStr = new JSONObject(miPushMessageStr);
            switch (code) {
                case JCommonPrivatesApi.MSG_NOTIFICATION_ARRIVED:
                    JCommonLog.d(TAG, "onNotificationMessageArrived:" + JCommonLog.toLogString(jsonObjectMessageStr));
                    break;
                case JCommonPrivatesApi.MSG_NOTIFICATION_CLICKED:
                    JCommonLog.d(TAG, "onNotificationMessageClicked:" + JCommonLog.toLogString(jsonObjectMessageStr));
                    break;
                default:
                    JCommonLog.d(TAG, "onNotificationMessage:" + JCommonLog.toLogString(jsonObjectMessageStr));
            }

            String messageId = NotificationUtil.getMessageId(jsonObjectMessageStr);
            // A message needs both a message id and an "m_content" object; without either, nothing
            // is sent.
            if (TextUtils.isEmpty(messageId)) {
                return;
            }

            JSONObject mContent = jsonObjectMessageStr.optJSONObject("m_content");
            if (mContent == null) {
                return;
            }

            String title = mContent.optString("n_title");
            String content = mContent.optString("n_content");
            // Extras come from the "n_extras" object nested inside "m_content". The title and body
            // fields become empty strings when they are absent.
            Bundle bundle = NotificationUtil.convertJsonToBundle(mContent.optJSONObject("n_extras"));

            NotificationMessage notificationMessage = new NotificationMessage()
                    .setMessageId(messageId)
                    .setPlatform((byte) 1)
                    .setPlatformMessageId(miPushMessage.getMessageId())
                    .setNotificationId(miPushMessage.getNotifyId())
                    .setTitle(title)
                    .setContent(content)
                    .setExtras(bundle);

            Bundle messageBundle = new Bundle();
            messageBundle.putParcelable("message", notificationMessage);
            JPushPrivatesApi.init(context);
            JCommonPrivatesApi.sendMessageToMainProcess(
                    context.getApplicationContext(), code, messageBundle);
        } catch (Throwable e) {
            JCommonLog.w(TAG, "onNotificationMessage failed " + e.getMessage());
        }
    }

    /**
     * Sends the token as `MSG_PLATFORM_TOKEN` first, then reports a status node carrying the
     * caller's `from` value.
     */
    public void onToken(Context context, String miToken, int from) {
        PlatformTokenMessage platformTokenMessage = new PlatformTokenMessage()
                .setPlatform((byte) 1)
                .setToken(miToken);

        Bundle bundle = new Bundle();
        bundle.putParcelable("message", platformTokenMessage);
        JPushPrivatesApi.init(context);
        JCommonPrivatesApi.sendMessageToMainProcess(context.getApplicationContext(),
                JCommonPrivatesApi.MSG_PLATFORM_TOKEN, bundle);

        getInstance().onNode(context, 3008, 0, 3901, from);
    }

    public void turnOffPush(Context context) {
        try {
            if (isSupport == false) {
                return;
            }
            // Runs only after a successful `init`, and the status node is reported only when
            // `pausePush` does not throw.
            MiPushClient.pausePush(context, null);
            onNode(context, 3102, 0, 3903, 0);
        } catch (Throwable e) {
            JCommonLog.w(TAG, "turnOffPush failed " + e.getMessage());
        }
    }

    public void turnOnPush(Context context) {
        try {
            if (isSupport == false) {
                return;
            }

            // Mirrors `turnOffPush`, resuming delivery and reporting its own status node.
            MiPushClient.resumePush(context, null);
            onNode(context, 3101, 0, 3902, 0);
        } catch (Throwable e) {
            JCommonLog.w(TAG, "turnOnPush failed " + e.getMessage());
        }
    }
}
