/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.utils;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/** Reads the push service's message JSON. */
public class NotificationUtil {

    /** The message id ("msg_id") of a pushed message, or "" when it has none. */
    public static String getMessageId(JSONObject message) {
        return message == null ? "" : message.optString("msg_id");
    }

    /** The members of {@code json} as string extras; empty for null. */
    public static Bundle convertJsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) {
            return bundle;
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
