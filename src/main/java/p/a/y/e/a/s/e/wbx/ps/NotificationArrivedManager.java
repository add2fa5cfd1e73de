package p.a.y.e.a.s.e.wbx.ps;

/**
 * Holds the one listener told of each push notification that arrives, with its pageTag.
 */
public class NotificationArrivedManager extends ListenerHolder<NotificationArrivedManager.Listener> {

    private static final NotificationArrivedManager INSTANCE = new NotificationArrivedManager();

    public static NotificationArrivedManager getInstance() {
        return INSTANCE;
    }

    /** Told of each arrival. */
    public interface Listener {
        void onNotificationArrived(int pageTag);
    }
}
