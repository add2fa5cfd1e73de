package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;

/**
 * The forgotten-password screen, as its presenter answers it.
 */
public interface ForgetPasswordView {

    /** The reset code was sent; the response names the phone number and the code's token. */
    void goToVerificationCode(RespSmsCode result);

    /** The code could not be sent; toast says why. */
    void showToast(String toast);

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
