package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The settings screen's backend work: logging out.
 */
public class SettingPresenter extends BasePresenter2 {

    /** The settings screen; the screen's anonymous subclass returns itself. */
    public SettingView getView() {
        return null;
    }

    /** Logs out with json (a BaseTokenReq): the backend retires the token. */
    public void logout(String json) {
        post(getView(), true, json, api(AppApi.class)::logout,
                data -> getView().logoutSuccess(), msg -> getView().logoutFailed(msg));
    }
}
