package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;

/**
 * Common bodies of the visitor invitation form's callbacks, for the form given as its Activity.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** The login has expired: forgets it and opens the SMS login. */
    public static void handleTokenExpired(Object host) {
        UserManager.getInstance().clear();
        RouterManager.getInstance().build("/yshm/sms_login").navigation();
    }

    public static void showMessage(Object host, String message) {
        LoadingHelper.showMessage(host, message);
    }

    public static void showError(Object host, String error) {
        LoadingHelper.showError(host, error);
    }

    /** The form offers no coupon itself: its success page does. */
    public static void showCoupon(Object host, RespPromotionCoupon coupon) {
    }
}
