/*
 * Keeps strings in a private preference file per StorageMode, named "local_storage_" plus the
 * constant's name, e.g. local_storage_Default. Renaming a constant points at a new, empty file.
 */
package project.app.common.support.base.shared.util.lib.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbevo.ccp.app.MyApp;

/**
 * Strings kept across starts, such as the first-use consent.
 */
public class LocalStorage {

    private final SharedPreferences prefs;

    public LocalStorage(StorageMode mode) {
        prefs = MyApp.getInstance().getSharedPreferences("local_storage_" + mode.name(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; later reads see the value at once.
        prefs.edit().putString(key, value).apply();
    }
}
