package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * The parking paid page: the promotion coupon the payment earned and receiving it.
 */
public interface ParkingFeeSuccessView {

    /** The promotion coupon of the paid order, or null when it earned none. */
    void showCoupon(RespPromotionCoupon couponInfo);

    /** The coupon was received. */
    void showReceiveSuccess();

    /** The coupon could not be had; msg says why. */
    void showTip(String msgInfo);

    void showToast(String msg);

    void showEmpty(String msg);

    void onPublicIdResult(RespPublicId respPublicId);

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
