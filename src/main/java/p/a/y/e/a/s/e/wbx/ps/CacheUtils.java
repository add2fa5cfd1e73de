package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folder: its size as the settings screen shows it, and clearing it.
 */
public class CacheUtils {

    /** The size of the files in the app's cache folder, e.g. "0B", "12.50KB", "3.20MB". */
    public static String getCacheSize(Context context) {
        double size = sizeOf(context.getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + units[0] : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /** Deletes everything in the app's cache folder, keeping the folder. */
    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
