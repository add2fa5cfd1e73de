package shared.app.core.base.common.support.util.helper.lib;

import java.util.Map;

/**
 * Hears an event the Flutter side sends to native.
 */
public interface FlutterEventListener {

    /** Event name arrived with arguments. */
    void onEvent(String name, Map<String, Object> arguments);
}
