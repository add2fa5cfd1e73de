/*
 * Writes debug-level Android log lines; a null msg logs as "null".
 */
package project.app.common.support.base.shared.util.lib.core;

import android.util.Log;

/**
 * Debug log lines.
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
