package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.model.bean.response.RespUseCoupon;

/**
 * What a {@link CardBagView} does with answers it doesn't show: nothing (the card bag shows no
 * single coupon, the coupon detail no list).
 */
public final class CardBagViewDefaults {

    private CardBagViewDefaults() {
    }

    public static void onCardBagListSuccess(CardBagView view, RespMyCardBagList list) {
    }

    public static void onCardBagListFailed(CardBagView view, String msg) {
    }

    public static void onUseCouponSuccess(CardBagView view, RespUseCoupon coupon) {
    }

    public static void onUseCouponFailed(CardBagView view, String msg) {
    }
}
