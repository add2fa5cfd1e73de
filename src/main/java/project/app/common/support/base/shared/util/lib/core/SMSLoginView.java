package project.app.common.support.base.shared.util.lib.core;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsCode;

/**
 * The SMS login screen, as its presenter answers it.
 */
public interface SMSLoginView {

    /** The code was sent; the response names the phone number and the code's token. */
    void onGetSmsCodeSuccess(RespSmsCode respSmsCode);

    /** The code could not be sent; msg says why. */
    void onGetSmsCodeFailed(String msg);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
