package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.my.RespServiceInfo;

/**
 * The my page, as {@link MyPresenter} answers it.
 */
public interface MyView {

    /** The member's data could not be refreshed; info says why. */
    void onRefreshFinished(String info);

    /** The customer service hot-line. */
    void showServiceDialog(RespServiceInfo respServiceInfo);

    /** The member's data, fresh from the backend. */
    void onLoginResult(RespSmsRegisterOrLogin respSmsRegisterOrLogin);

    /** A page to open (the black diamond canteen). */
    void showErrorToast(String url);

    /** A request was refused; msg says why. */
    void showTip(String msg);

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
