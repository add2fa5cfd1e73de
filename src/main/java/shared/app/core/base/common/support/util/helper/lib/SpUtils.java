package shared.app.core.base.common.support.util.helper.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velbevo.ccp.app.MyApp;

/**
 * Objects kept as JSON in one of the SpFile preference files.
 */
public class SpUtils {

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public SpUtils(SpFile file) {
        prefs = MyApp.getInstance().getSharedPreferences(file.fileName, Context.MODE_PRIVATE);
    }

    /** The object stored under key, or null when there is none. */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    /** Stores value as JSON under key; null removes the key. */
    public void putObject(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, GSON.toJson(value)).commit();
        }
    }
}
