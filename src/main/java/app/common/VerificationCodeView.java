package app.common;

import com.velbevo.ccp.mvp.model.bean.response.RespCheckVarCode;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

/**
 * The verification code screen, as its presenter answers it.
 */
public interface VerificationCodeView {

    /** The password-reset code was right; the response carries the tag that allows the reset. */
    void onCheckVarCodeSuccess(RespCheckVarCode respCheckVarCode);

    /** The login code was right; the response is the logged-in (or new) member. */
    void onSmsRegisterOrLoginSuccess(RespSmsRegisterOrLogin respSmsRegisterOrLogin);

    /** A new code was sent; its token replaces the old one. */
    void onSmsCodeResent(RespSmsCode respSmsCode);

    /** The push id upload has ended, well or not: the screen moves on. */
    void navigateNext();

    /** A request was refused; error says why. */
    void showError(String error);

    /** The push id upload failed; error says why. */
    void onLoginFailed(String error);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
