package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespComList;

/**
 * The enterprise membership application screen, as {@link BusinessVipAuthPresenter} answers it.
 */
public interface BusinessVipAuthView {

    void showLoadingMessage(String msg);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    /** The application was refused or failed; msg says why. */
    void onActivateFailed(String msg);

    /** The application was handed to the company. */
    void onActivateSuccess();

    /** The companies one may apply to. */
    void onCompanyListLoaded(RespComList list);
}
