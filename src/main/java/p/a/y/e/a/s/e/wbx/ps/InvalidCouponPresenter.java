package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.CardApi;

/**
 * A usage records tab's backend work: pages of the member's used or expired coupons.
 */
public class InvalidCouponPresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public InvalidCouponView getView() {
        return null;
    }

    /** Loads the page of json (a ReqGetInvalidCouponList). */
    public void requestCouponList(String json) {
        post(getView(), false, json, api(CardApi.class)::getInvalidCouponList,
                data -> getView().showCouponList(data), msg -> getView().showMessage(msg));
    }
}
