package app.common;

import com.velbevo.ccp.mvp.model.bean.request.ReqGetSmsCode;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.AppApi;

/**
 * The verification code screen's backend work: the SMS login, the reset code check, the push id
 * upload and sending a new code.
 */
public class VerificationCodePresenter extends BasePresenter2 {

    /** The verification screen; the screen's anonymous subclass returns itself. */
    public VerificationCodeView createView() {
        return null;
    }

    /** The view, under the getter name every other presenter uses. */
    public VerificationCodeView getView() {
        return createView();
    }

    /** Checks the reset code of json (a ReqSmsRegisterOrLogin); the view hears the reset tag or the refusal. */
    public void checkVarCode(String json) {
        post(getView(), true, json, api(AppApi.class)::checkVarCode,
                data -> getView().onCheckVarCodeSuccess(data), msg -> getView().showError(msg));
    }

    /** Logs in (or registers) with the code of json (a ReqSmsRegisterOrLogin). */
    public void smsRegisterOrLogin(String json) {
        post(getView(), true, json, api(AppApi.class)::smsRegisterOrLogin,
                data -> getView().onSmsRegisterOrLoginSuccess(data), msg -> getView().showError(msg));
    }

    /** Uploads json (a ReqSaveJPushId); the screen moves on whether the upload succeeds or not. */
    public void saveJPushId(String json) {
        post(getView(), false, json, api(AppApi.class)::saveJPushId,
                data -> getView().navigateNext(), msg -> {
                    getView().onLoginFailed(msg);
                    getView().navigateNext();
                });
    }

    /** Sends a new code to phoneNumber for businessType ("1" login, "2" reset). */
    public void resendSmsCode(String phoneNumber, String businessType) {
        ReqGetSmsCode req = new ReqGetSmsCode();
        req.setPhoneNumber(phoneNumber);
        req.setBusinessType(businessType);
        post(getView(), true, gson.toJson(req), api(AppApi.class)::sendSmsCode,
                data -> getView().onSmsCodeResent(data), msg -> getView().showError(msg));
    }
}
