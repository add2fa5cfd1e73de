package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

/**
 * The my account screen, as {@link MyAccountPresenter} answers it.
 */
public interface MyAccountView {

    /** The member's data. */
    void onMemberInfoLoaded(RespSmsRegisterOrLogin respSmsRegisterOrLogin);

    /** The member's info was saved. */
    void onUpdateSuccess();

    void showInfo(String info);

    /** A request was refused; errorMsg says why. */
    void showError(String errorMsg);

    void showToast(String toast);

    void showLoading();

    void hideLoading();
}
