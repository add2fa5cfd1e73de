package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * Presenter of the parking paid page: asks for the promotion coupon the paid order earned and
 * receives it.
 */
public class ParkingFeeSuccessPresenter extends BasePresenter2 {

    /** The paid page; the screen's anonymous subclass returns itself. */
    public ParkingFeeSuccessView getView() {
        return null;
    }

    /** Asks for the order's promotion coupon, for json (a ReqPromotionCouponQuery: operCode, payOrderNo). */
    public void requestCoupon(String json) {
        post(getView(), false, json, api(MainApi.class)::queryPromotionCoupon,
                coupon -> getView().showCoupon(coupon), msg -> getView().showTip(msg));
    }

    /** Receives the offered coupon, for json (a ReqPromotionCouponQuery: receiveId). */
    public void receiveCoupon(String json) {
        post(getView(), true, json, api(MainApi.class)::receiveCoupon,
                data -> getView().showReceiveSuccess(), msg -> getView().showToast(msg));
    }
}
