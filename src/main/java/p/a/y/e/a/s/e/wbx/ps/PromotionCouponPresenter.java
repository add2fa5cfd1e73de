package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * Presenter of the commit success page: the promotion coupon of the filed order and its receipt.
 */
public class PromotionCouponPresenter extends BasePresenter2 {

    /** The page; the screen's anonymous subclass returns itself. */
    public PromotionCouponView getView() {
        return null;
    }

    /** Asks for the coupon of an operation's order (json: a ReqPromotionCouponQuery). */
    public void queryPromotionCoupon(String json) {
        post(getView(), false, json, api(MainApi.class)::queryPromotionCoupon,
                coupon -> getView().onPromotionCouponLoaded(coupon), msg -> getView().onRequestFailed(msg));
    }

    /** Receives the offered coupon (json: a ReqPromotionCouponQuery with its receiveId). */
    public void receivePromotionCoupon(String json) {
        post(getView(), true, json, api(MainApi.class)::receiveCoupon,
                data -> getView().onReceiveCouponSuccess(), msg -> getView().showMessage(msg));
    }
}
