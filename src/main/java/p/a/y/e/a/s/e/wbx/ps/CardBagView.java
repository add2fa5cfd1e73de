package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.model.bean.response.RespUseCoupon;

/**
 * The card bag and coupon detail screens, as {@link CardBagPresenter} answers them.
 */
public interface CardBagView {

    /** A page of the member's coupons. */
    void onCardBagListSuccess(RespMyCardBagList respMyCardBagList);

    void onCardBagListFailed(String msg);

    /** One coupon in full, with its number. */
    void onUseCouponSuccess(RespUseCoupon respUseCoupon);

    /** The coupon could not be loaded; msg says why. */
    void onUseCouponFailed(String msg);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
