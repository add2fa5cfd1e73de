package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * The commit success page with its promotion coupon.
 */
public interface PromotionCouponView {

    /** The order's coupon, or null when there is none. */
    void onPromotionCouponLoaded(RespPromotionCoupon res);

    /** The coupon was received. */
    void onReceiveCouponSuccess();

    void onQueryResult(String res);

    /** The coupon query failed with responseMsg. */
    void onRequestFailed(String responseMsg);

    /** Shows a message (a failed receipt's). */
    void showMessage(String msg);

    void onPublicIdError(String msg);

    void onPublicIdLoaded(RespPublicId baseResBean);

    void showLoading();

    void hideLoading();
}
