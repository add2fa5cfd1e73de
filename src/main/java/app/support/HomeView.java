package app.support;

import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;

/**
 * The home tab as its presenter sees it.
 */
public interface HomeView {

    /** The banners of the home tab. */
    void showBanners(SteBannerResp response);

    /** The banners could not be loaded. */
    void onRequestFailed(String message);

    void showLoading();

    void hideLoading();

    void showToast(String message);
}
