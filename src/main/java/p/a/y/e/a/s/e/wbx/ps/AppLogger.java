package p.a.y.e.a.s.e.wbx.ps;

import android.util.Log;

/**
 * Log lines of the base screens and the router.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs a page route as it is opened. */
    public static void logPageUri(String path) {
        Log.i("PageUri", String.valueOf(path));
    }
}
