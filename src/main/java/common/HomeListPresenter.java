package common;

import com.velbevo.ccp.mvp.model.bean.request.ReqHomeNews;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * Presenter of the home news list page: the news of one type, ten a page.
 */
public class HomeListPresenter extends BasePresenter2 {

    /** The page; the screen's anonymous subclass returns itself. */
    public HomeListView getView() {
        return null;
    }

    /** Loads page page (from 1) of the news of newsType. */
    public void loadNewsList(int newsType, int page) {
        ReqHomeNews req = new ReqHomeNews();
        req.setNewsType(newsType);
        req.setPageIndex(page);
        req.setPageSize(10);
        post(getView(), false, gson.toJson(req), api(MainApi.class)::queryHomeNews,
                news -> getView().showNewsList(news), msg -> getView().onNewsListFailed(msg));
    }
}
