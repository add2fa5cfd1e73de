package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velbevo.ccp.mvp.ui.widget.dialog.LoadingDialog;

/**
 * The loading dialog and the messages that end it, for a screen given as its Activity or
 * Fragment.
 */
public class LoadingHelper {

    private static Activity activityOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return host instanceof Activity ? (Activity) host : null;
    }

    /** Shows the loading dialog over the host's screen, once. */
    public static void show(Object host) {
        Activity activity = activityOf(host);
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            LoadingDialog.getInstance().showLoading(activity);
            // Added at once, so a second show before the next frame sees it and returns.
            ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        }
    }

    /** Hides the loading dialog. */
    public static void hide(Object host) {
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public static void showLoading(Object host) {
        show(host);
    }

    public static void hideLoading(Object host) {
        hide(host);
    }

    public static void dismiss(Object host) {
        hide(host);
    }

    /** Shows the loading dialog and the message. */
    public static void showWithMessage(Object host, String msg) {
        show(host);
        ToastUtils.show(msg);
    }

    /** Hides the loading dialog and shows the message. */
    public static void showMessage(Object host, String msg) {
        hide(host);
        ToastUtils.show(msg);
    }

    public static void showToast(Object host, String msg) {
        showMessage(host, msg);
    }

    public static void showError(Object host, String msg) {
        showMessage(host, msg);
    }

    public static void showErrorMessage(Object host, String msg) {
        showMessage(host, msg);
    }

    public static void showLoadError(Object host, String msg) {
        showMessage(host, msg);
    }
}
