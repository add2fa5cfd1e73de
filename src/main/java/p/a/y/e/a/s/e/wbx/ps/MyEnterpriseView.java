package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespComInfo;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;

/**
 * The my enterprise screen, as {@link MyEnterprisePresenter} answers it.
 */
public interface MyEnterpriseView {

    /** Name and logo of the company shown. */
    void showComInfo(RespComInfo comInfo);

    /** The member's companies. */
    void showComList(RespCompanyList comList);

    /** The staff member was invited. */
    void showInviteSuccess();

    /** A request was refused; errorMsg says why. */
    void showError(String errorMsg);

    void showLoading();

    void hideLoading();
}
