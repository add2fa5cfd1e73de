package shared.app.core.base.common.support.util.helper.lib;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.ListenerRemover;

import java.util.Map;

/**
 * The app's way to the Flutter side (FlutterBoost): events to Flutter, listeners for the events
 * Flutter sends, and Flutter pages to open.
 */
public class FlutterBridge {

    private static final FlutterBridge INSTANCE = new FlutterBridge();

    public static FlutterBridge getInstance() {
        return INSTANCE;
    }

    /** Sends event name to the Flutter side with params. */
    public void sendEvent(String name, Map<String, Object> params) {
        FlutterBoost.instance().sendEventToFlutter(name, params);
    }

    /** Same as {@link #sendEvent(String, Map)}. */
    public void sendMessage(String name, Map<String, Object> params) {
        sendEvent(name, params);
    }

    /** Adds a listener for event name from the Flutter side; the result removes it again. */
    public ListenerRemover addEventListener(String name, FlutterEventListener listener) {
        return FlutterBoost.instance().addEventListener(name, listener::onEvent);
    }

    /** Same as {@link #addEventListener(String, FlutterEventListener)}. */
    public ListenerRemover registerListener(String name, FlutterEventListener listener) {
        return addEventListener(name, listener);
    }

    /** Opens the Flutter page options names. */
    public void open(RouteOptions options) {
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder()
                .pageName(options.getPageName())
                .arguments(options.getArguments())
                .requestCode(options.getRequestCode())
                .build());
    }
}
