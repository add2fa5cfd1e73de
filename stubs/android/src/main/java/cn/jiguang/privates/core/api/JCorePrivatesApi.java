/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.core.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;

/** The device's registration with the push service. */
public class JCorePrivatesApi {

    private static final String PREFS = "jcore_privates";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * This install's registration id: made once (19 hex digits, random) and kept in the app's
     * preferences, so it stays the same until the app's data is cleared.
     */
    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            id = String.format(Locale.ROOT, "%03x%016x", random.nextInt(0x1000), random.nextLong());
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
