package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;

import java.util.List;

/**
 * The my to-do screens: the backlog shell (companies) and its lists (to-dos and audit results).
 */
public interface BacklogView {

    /** One page (1 = the first) of to-dos. */
    void onDataLoaded(int page, List<SteBacklogBean> list);

    /** A single to-do in full. */
    void showDetail(SteBacklogBean bean);

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    void showError(String msg);

    /** Shows the backend's answer to an audit. */
    void showResultDialog(String msg);

    /** The member's companies with their pending counts. */
    void onCompanyListLoaded(RespCompanyList data);
}
