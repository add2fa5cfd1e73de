package app.common;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * Presenter of the invitation success page: the promotion coupon of the invitation and its
 * receipt.
 */
public class ApplySuccessfulPresenter extends BasePresenter2 {

    /** The page; the screen's anonymous subclass returns itself. */
    public ApplySuccessfulView createView() {
        return null;
    }

    /** Asks for the coupon of an operation's order (json: a ReqPromotionCouponQuery). */
    public void queryPromotionCoupon(String json) {
        post(createView(), false, json, api(MainApi.class)::queryPromotionCoupon,
                coupon -> createView().onPromotionCouponLoaded(coupon), msg -> createView().onPromotionCouponFailed(msg));
    }

    /** Receives the offered coupon (json: a ReqPromotionCouponQuery with its receiveId). */
    public void receiveCoupon(String json) {
        post(createView(), true, json, api(MainApi.class)::receiveCoupon,
                data -> createView().onReceiveCouponSuccess(), msg -> createView().onReceiveCouponFailed(msg));
    }
}
