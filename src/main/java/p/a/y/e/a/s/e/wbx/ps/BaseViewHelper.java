package p.a.y.e.a.s.e.wbx.ps;

/**
 * The loading and message callbacks of a screen (an Activity or Fragment), as the parking
 * fragment calls them: {@link LoadingHelper} does the work.
 */
public class BaseViewHelper {

    public static void showLoading(Object host) {
        LoadingHelper.showLoading(host);
    }

    public static void hideLoading(Object host) {
        LoadingHelper.hideLoading(host);
    }

    /** Hides the loading dialog and shows the message. */
    public static void showMessage(Object host, String msg) {
        LoadingHelper.showMessage(host, msg);
    }
}
