package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * The enterprise membership application's backend work: the companies' full names, and the
 * application itself.
 */
public class BusinessVipAuthPresenter extends BasePresenter2 {

    /** The application screen; the screen's anonymous subclass returns itself. */
    public BusinessVipAuthView getView() {
        return null;
    }

    /** Loads the companies' names with json (a BaseTokenReq). */
    public void loadCompanyList(String json) {
        post(getView(), false, json, api(MyApi.class)::getCompanyNames,
                data -> getView().onCompanyListLoaded(data), msg -> getView().showError(msg));
    }

    /** Applies with json (a ReqActiveBusinessVip). */
    public void activateBusinessVip(String json) {
        post(getView(), true, json, api(MyApi.class)::applyBusinessVip,
                data -> getView().onActivateSuccess(), msg -> getView().onActivateFailed(msg));
    }
}
