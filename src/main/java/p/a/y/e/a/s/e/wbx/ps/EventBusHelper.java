package p.a.y.e.a.s.e.wbx.ps;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /** Same bus as {@link #getDefault()}. */
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
