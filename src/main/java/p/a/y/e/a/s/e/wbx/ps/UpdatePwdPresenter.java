package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The password screens' backend work: setting a new member's password, resetting a forgotten
 * one, changing it, and logging out after the change.
 */
public class UpdatePwdPresenter extends BasePresenter2 {

    /** The password screen; the screen's anonymous subclass returns itself. */
    public UpdatePwdView getView() {
        return null;
    }

    /** Resets the password with json (a ReqSetPwd with checkVarCode). */
    public void resetPassword(String json) {
        post(getView(), true, json, api(AppApi.class)::resetPassword,
                data -> getView().onResetPwdSuccess(), msg -> getView().showError(msg));
    }

    /** Sets a new member's password with json (a ReqSetPwd with userToken and registerTag). */
    public void setPassword(String json) {
        post(getView(), true, json, api(AppApi.class)::setPassword,
                data -> getView().onSetPwdSuccess(), msg -> getView().showError(msg));
    }

    /** Changes the password with json (a ReqUpdatePwd). */
    public void updatePassword(String json) {
        post(getView(), true, json, api(AppApi.class)::updatePassword,
                data -> getView().onUpdateSuccess(), msg -> getView().showError(msg));
    }

    /** Logs out with json (a BaseTokenReq). */
    public void logout(String json) {
        post(getView(), true, json, api(AppApi.class)::logout,
                data -> getView().logoutToLogin(), msg -> getView().showError(msg));
    }
}
