package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;

/**
 * One news tab of the home screen as its presenter sees it.
 */
public interface HomeView {

    /** Page pageIndex (1 for the first) of the news list. */
    void showHomeList(int pageIndex, RespHomeNewList response);

    /** Page pageIndex could not be loaded. */
    void onHomeError(String message, int pageIndex);

    /** Shows why a page could not be loaded. */
    void showLoadError(String error);

    void showLoading();

    void hideLoading();
}
