package app.support;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import shared.app.core.base.common.support.util.helper.lib.MainApi;

/**
 * The home tab's backend work: its banners.
 */
public class HomeFragmentPresenter extends BasePresenter2 {

    /** The home tab; the screen's anonymous subclass returns itself. */
    public HomeView getMvpView() {
        return null;
    }

    /** Loads the banners of a position (json: a SteBannerReq). */
    public void getBanners(String json) {
        post(getMvpView(), false, json, api(MainApi.class)::queryBanners,
                banners -> getMvpView().showBanners(banners), msg -> getMvpView().onRequestFailed(msg));
    }
}
