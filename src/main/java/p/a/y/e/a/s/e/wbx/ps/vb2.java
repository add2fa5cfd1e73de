package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

/**
 * {@link StatusBarUtil} under the short name the coupon detail calls.
 */
public final class vb2 {

    private vb2() {
    }

    /** Same as {@link StatusBarUtil#setColor(Activity, int, int)}. */
    public static void e(Activity activity, int color, int alpha) {
        StatusBarUtil.setColor(activity, color, alpha);
    }
}
