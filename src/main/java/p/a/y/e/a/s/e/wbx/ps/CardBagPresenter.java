package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.CardApi;

/**
 * The coupon detail's backend work: one coupon of the member.
 */
public class CardBagPresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public CardBagView getView() {
        return null;
    }

    /** Loads the coupon of json (a ReqQueryCarInfoByCoupon). */
    public void queryCouponInfo(String json) {
        post(getView(), true, json, api(CardApi.class)::queryCouponInfo,
                data -> getView().onUseCouponSuccess(data), msg -> getView().onUseCouponFailed(msg));
    }
}
