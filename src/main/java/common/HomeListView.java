package common;

import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;

/**
 * The home news list page.
 */
public interface HomeListView {

    /** A page of news failed to load. */
    void onNewsListFailed(String data);

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    /** The page of news last asked for. */
    void showNewsList(RespHomeNewList resp);
}
