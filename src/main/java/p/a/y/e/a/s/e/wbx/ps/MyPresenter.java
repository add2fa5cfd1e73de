package p.a.y.e.a.s.e.wbx.ps;

import com.google.gson.Gson;
import com.velbevo.ccp.mvp.model.bean.request.ReqCanteenInfo;

import shared.app.core.base.common.support.util.helper.lib.AppApi;
import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * The my page's backend work: the member's data, the customer service hot-line and the black
 * diamond canteen's page.
 */
public class MyPresenter extends BasePresenter2 {

    /** The my page; the screen's anonymous subclass returns itself. */
    public MyView getView() {
        return null;
    }

    /** Refreshes the member's data with json (a BaseTokenReq). */
    public void requestMemberInfo(String json) {
        post(getView(), false, json, api(AppApi.class)::getLoginInfo,
                data -> getView().onLoginResult(data), msg -> getView().onRefreshFinished(msg));
    }

    /** Loads the customer service hot-line with json (a BaseTokenReq, no login needed). */
    public void requestServiceInfo(String json) {
        post(getView(), true, json, api(MainApi.class)::queryServiceInfo,
                data -> getView().showServiceDialog(data), msg -> getView().showMessage(msg));
    }

    /** Opens the page of the black diamond canteen, of canteenType. */
    public void requestBlackDiamond(int canteenType) {
        ReqCanteenInfo req = new ReqCanteenInfo();
        req.setCanteenType(canteenType);
        req.setUserToken(UserManager.getInstance().getUserToken());
        post(getView(), true, new Gson().toJson(req), api(AppApi.class)::getCanteenInfo,
                data -> getView().showErrorToast(data.getCanteenUrl()), msg -> getView().showTip(msg));
    }
}
