package project.app.common.support.base.shared.util.lib.core;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

/**
 * The password login screen, as its presenter answers it.
 */
public interface PwdLoginView {

    /** The password was right; the response is the logged-in member. */
    void onLoginSuccess(RespSmsRegisterOrLogin respSmsRegisterOrLogin);

    /** The push id upload has ended, well or not: the login screens can close. */
    void onLoginComplete();

    /** The login was refused; msg says why. */
    void onLoginFailed(String msg);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
