package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespComInfo;

/**
 * The enterprise info screen, as {@link EnterpriseInfoPresenter} answers it.
 */
public interface EnterpriseInfoView {

    /** The logo was set; comInfo holds the company with its new logo. */
    void onLogoUploadSuccess(RespComInfo comInfo);

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
