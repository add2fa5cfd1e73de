package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.AppApi;
import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * The my account screen's backend work: loading the member's data and saving the member's info.
 */
public class MyAccountPresenter extends BasePresenter2 {

    /** The account screen; the screen's anonymous subclass returns itself. */
    public MyAccountView getView() {
        return null;
    }

    /** Loads the member's data with json (a BaseTokenReq). */
    public void fetchToken(String json) {
        post(getView(), true, json, api(AppApi.class)::getLoginInfo,
                data -> getView().onMemberInfoLoaded(data), msg -> getView().showToast(msg));
    }

    /** Saves the member's info with json (a ReqUpdateMemberInfo). */
    public void updateMemberInfo(String json) {
        post(getView(), true, json, api(MyApi.class)::updateMemberInfo,
                data -> getView().onUpdateSuccess(), msg -> getView().showToast(msg));
    }
}
