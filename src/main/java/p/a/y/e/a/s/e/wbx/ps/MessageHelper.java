package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

/**
 * A refused request's message on a screen: ends its loading dialog and shows the message.
 */
public class MessageHelper {

    /** Hides the loading dialog and shows msg. */
    public static void showError(Activity activity, String msg) {
        LoadingHelper.showError(activity, msg);
    }

    /** Hides the loading dialog. */
    public static void dismissError(Activity activity) {
        LoadingHelper.hide(activity);
    }
}
