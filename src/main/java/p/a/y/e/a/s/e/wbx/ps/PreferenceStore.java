/*
 * Keeps one private SharedPreferences file behind a single shared instance. Each call fetches that
 * file again through MyApp's instance. Writes use apply(), which updates the in-memory values at
 * once and saves to disk in the background, so a read right after a put already sees the new
 * value.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbevo.ccp.app.MyApp;

/**
 * The app's one preference file for flags and pending share parameters.
 */
public class PreferenceStore {

    private static final String FILE = "app_preferences";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /**
     * Android caches SharedPreferences per file name, so fetching it on each call does not reread
     * the file.
     */
    private SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public String getString(String key) {
        // A missing key gives null, not an empty string.
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
