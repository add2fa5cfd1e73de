package project.app.common.support.base.shared.util.lib.core;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The password login screen's backend work: the login, then the push id upload.
 */
public class PwdLoginPresenter extends BasePresenter2 {

    /** The password login screen; the screen's anonymous subclass returns itself. */
    public PwdLoginView getView() {
        return null;
    }

    /** Logs in with json (a ReqPwdLogin); the view hears the member or the failure. */
    public void login(String json) {
        post(getView(), true, json, api(AppApi.class)::pwdLogin,
                data -> getView().onLoginSuccess(data), msg -> getView().onLoginFailed(msg));
    }

    /** Uploads json (a ReqSaveJPushId); the login completes whether the upload succeeds or not. */
    public void saveJPushId(String json) {
        post(getView(), false, json, api(AppApi.class)::saveJPushId,
                data -> getView().onLoginComplete(), msg -> getView().onLoginComplete());
    }
}
