/*
 * Writes error-level Android log lines; a null msg logs as "null".
 */
package project.app.common.support.base.shared.util.lib.core;

import android.util.Log;

/**
 * Error log lines.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
