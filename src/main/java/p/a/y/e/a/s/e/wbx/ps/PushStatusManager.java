package p.a.y.e.a.s.e.wbx.ps;

/**
 * Holds the one listener told when the push receiver gets a new notification or connection
 * status.
 */
public class PushStatusManager extends ListenerHolder<PushStatusManager.Listener> {

    private static final PushStatusManager INSTANCE = new PushStatusManager();

    public static PushStatusManager getInstance() {
        return INSTANCE;
    }

    /** Told of each status change. */
    public interface Listener {
        void onNotificationStatusChanged(boolean enabled);

        void onConnectStatusChanged(boolean connected);
    }
}
