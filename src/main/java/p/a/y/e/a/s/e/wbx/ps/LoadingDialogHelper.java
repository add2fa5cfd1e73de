package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

/**
 * The loading dialog as the splash and parking screens call it; LoadingHelper shows it.
 */
public class LoadingDialogHelper {

    public static void show(Activity activity) {
        LoadingHelper.show(activity);
    }

    public static void hide(Activity activity) {
        LoadingHelper.hide(activity);
    }

    public static void dismiss() {
        LoadingHelper.hide(null);
    }

    public static void showWithMessage(Activity activity, String msg) {
        LoadingHelper.showWithMessage(activity, msg);
    }
}
