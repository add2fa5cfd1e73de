package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.request.ReqHomeNews;

import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * The presenter of a home news tab: its news, page by page.
 */
public class HomeNewsPresenter extends BasePresenter2 {

    /** Items in one page of news. */
    public static final int PAGE_SIZE = 10;

    /** The news tab; the screen's anonymous subclass returns itself. */
    public HomeView getView() {
        return null;
    }

    /** Loads page (1 for the first) of the news of homeType; the answer carries the same page. */
    public void requestHomeList(int homeType, int page) {
        ReqHomeNews req = new ReqHomeNews();
        req.setNewsType(homeType);
        req.setPageIndex(page);
        req.setPageSize(PAGE_SIZE);
        post(getView(), false, gson.toJson(req), api(MainApi.class)::queryHomeNews,
                list -> getView().showHomeList(page, list), msg -> {
                    getView().onHomeError(msg, page);
                    getView().showLoadError(msg);
                });
    }
}
