package app.common;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * The invitation success page with its promotion coupon.
 */
public interface ApplySuccessfulView {

    /** The invitation's coupon, or null when there is none. */
    void onPromotionCouponLoaded(RespPromotionCoupon respPromotionCoupon);

    /** The coupon was received. */
    void onReceiveCouponSuccess();

    void onReceiveCouponFailed(String msg);

    void onInviteSuccess(RespPublicId respPublicId);

    void onInviteFailed(String errorMsg);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void onPromotionCouponFailed(String msg);
}
