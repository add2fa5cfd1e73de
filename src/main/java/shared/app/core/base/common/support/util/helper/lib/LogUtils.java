package shared.app.core.base.common.support.util.helper.lib;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log lines, with JSON pretty-printing.
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The object indented by four spaces, or its plain text when it can't be indented. */
    public static String formatJson(JSONObject json) {
        try {
            return json.toString(4);
        } catch (JSONException e) {
            return String.valueOf(json);
        }
    }
}
