package p.a.y.e.a.s.e.wbx.ps;

/**
 * The push channel's last reported state, set by the push receiver.
 */
public class PushStatus {

    /** Whether the user allows the app's notifications. */
    public static boolean notificationEnabled;
    /** Whether the push connection is up. */
    public static boolean connected;
}
