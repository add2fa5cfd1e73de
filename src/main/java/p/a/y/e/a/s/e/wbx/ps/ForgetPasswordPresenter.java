package p.a.y.e.a.s.e.wbx.ps;

import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The forgotten-password screen's backend work: asking for a reset code.
 */
public class ForgetPasswordPresenter extends BasePresenter2 {

    /** The forgotten-password screen; the screen's anonymous subclass returns itself. */
    public ForgetPasswordView getView() {
        return null;
    }

    /** Sends the code of json (a ReqGetSmsCode); the view hears the sent code's token or the failure. */
    public void requestSmsCode(String json) {
        post(getView(), true, json, api(AppApi.class)::sendSmsCode,
                data -> getView().goToVerificationCode(data), msg -> getView().showToast(msg));
    }
}
