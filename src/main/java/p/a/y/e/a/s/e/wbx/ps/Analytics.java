package p.a.y.e.a.s.e.wbx.ps;

import java.util.Map;

/**
 * Usage events (burying points) of the screens. There is no analytics service behind the app:
 * each event goes to the log with its values.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Records event with its values. */
    public void trackEvent(String event, Map<String, Object> values) {
        AppLogger.log(TAG, event + " " + values);
    }
}
