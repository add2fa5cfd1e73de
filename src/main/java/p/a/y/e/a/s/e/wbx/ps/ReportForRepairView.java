package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;
import com.velbevo.ccp.mvp.model.bean.response.RespRegionList;

/**
 * The repair report form.
 */
public interface ReportForRepairView {

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    void showToast(String msg);

    /** The report was filed; response holds its orderId. */
    void onSubmitSuccess(RespPublicId response);

    /** The regions with their floors. */
    void onRegionListLoaded(RespRegionList response);
}
