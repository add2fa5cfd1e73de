package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.CardApi;

/**
 * A card bag tab's backend work: pages of the member's coupons of one type.
 */
public class MyCardBagPresenter extends BasePresenter2 {

    /** The tab; the tab's anonymous subclass returns itself. */
    public MyCardBagView getView() {
        return null;
    }

    /** Loads the page of json (a ReqGetMyCardBagList). */
    public void getCardBagList(String json) {
        post(getView(), false, json, api(CardApi.class)::getCardBagList,
                data -> getView().showCardBagList(data), msg -> getView().showError(msg));
    }
}
