package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;

import java.util.List;

/**
 * The my to-do screens: the backlog shell (companies), its lists (to-dos and audit results) and
 * a to-do's detail. Each screen overrides the callbacks it uses; the rest do nothing.
 */
public interface BacklogView {

    /** One page (1 = the first) of to-dos. */
    default void onDataLoaded(int page, List<SteBacklogBean> list) {
    }

    /** A single to-do in full. */
    default void showDetail(SteBacklogBean bean) {
    }

    void showLoading();

    void hideLoading();

    /** Shows a failure message. */
    default void showError(String msg) {
    }

    /** Shows the backend's answer to an audit. */
    default void showResultDialog(String msg) {
    }

    /** The member's companies with their pending counts. */
    default void onCompanyListLoaded(RespCompanyList data) {
    }

    /** The detail screen: shows the backend's answer to an audit made there. */
    default void showConfirmDialog(String message) {
    }

    /** The detail screen: shows a failure message. */
    default void showToast(String msg) {
    }

    default void showItems(int requestFlag, List items) {
    }

    default void showCompanyList(RespCompanyList companyList) {
    }

    /** The detail screen: the to-do in full, or null. */
    default void showBacklogDetail(SteBacklogBean backlogDetail) {
    }
}
