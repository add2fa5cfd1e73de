package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;

/**
 * What the usage records screen does with the {@link InvalidCouponView} answers its tabs show:
 * nothing.
 */
public final class InvalidCouponViewDefaults {

    private InvalidCouponViewDefaults() {
    }

    public static void showError(InvalidCouponView view, String msg) {
    }

    public static void showCouponList(InvalidCouponView view, RespMyCardBagList list) {
    }
}
