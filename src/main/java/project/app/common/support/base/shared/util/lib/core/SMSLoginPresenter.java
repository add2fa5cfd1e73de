package project.app.common.support.base.shared.util.lib.core;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The SMS login screen's backend work: asking for a login code.
 */
public class SMSLoginPresenter extends BasePresenter2 {

    /** The SMS login screen; the screen's anonymous subclass returns itself. */
    public SMSLoginView getView() {
        return null;
    }

    /** Sends the code of json (a ReqGetSmsCode); the view hears the sent code's token or the failure. */
    public void getSmsCode(String json) {
        post(getView(), true, json, api(AppApi.class)::sendSmsCode,
                data -> getView().onGetSmsCodeSuccess(data), msg -> getView().onGetSmsCodeFailed(msg));
    }
}
