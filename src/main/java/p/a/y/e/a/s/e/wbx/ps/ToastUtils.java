/*
 * Shows toasts on the application context from MyApp, so callers need no Activity; every method
 * but showLong gives a short toast through show.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.widget.Toast;

import com.velbevo.ccp.app.MyApp;

/**
 * Toasts from anywhere, on the application context.
 */
public class ToastUtils {

    /**
     * Shows msg for Toast.LENGTH_SHORT; all the short aliases below end here.
     */
    public static void show(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * This and each alias after it differ from show only in name, so success, warning and error
     * toasts look alike.
     */
    public static void showShort(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }
}
