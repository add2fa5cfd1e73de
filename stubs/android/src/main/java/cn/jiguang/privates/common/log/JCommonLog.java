/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.common.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's log. */
public class JCommonLog {

    /** Logs at debug level. */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs at warning level. */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs at error level. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** {@code json} indented for the log. */
    public static String toLogString(JSONObject json) {
        if (json == null) {
            return "null";
        }
        try {
            return json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
