package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * What the commit success page does with the {@link PromotionCouponView} callbacks it has no use
 * for: nothing.
 */
public final class PromotionCouponViewDefaults {

    private PromotionCouponViewDefaults() {
    }

    public static void onPublicIdError(PromotionCouponView view, String msg) {
    }

    public static void onPublicIdLoaded(PromotionCouponView view, RespPublicId id) {
    }
}
