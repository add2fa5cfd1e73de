/*
 * Writes tagged log lines through android.util.Log, at info or debug level.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.util.Log;

/**
 * Log lines.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
