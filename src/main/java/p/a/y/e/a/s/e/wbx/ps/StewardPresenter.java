package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteBannerReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.StePageInfoReq;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteRentReq;

import shared.app.core.base.common.support.util.helper.lib.StewardApi;

/**
 * The steward home's backend work (banners, functions, notices, air quality, counts) and the
 * group, rent and network news tabs, answered to {@link #getStewardView()}.
 */
public class StewardPresenter extends BasePresenter2 {

    /** Items per page of the info lists. */
    public static final int PAGE_SIZE = 10;

    /** The screen; the screen's anonymous subclass returns itself. */
    public StewardView getStewardView() {
        return null;
    }

    /** A page request of the logged-in member (token null when logged out). */
    static StePageInfoReq pageRequest(StePageInfoReq req, int page) {
        req.setUserToken(UserManager.getInstance().getUserToken());
        req.setPageIndex(page);
        req.setPageSize(PAGE_SIZE);
        return req;
    }

    private String tokenJson() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        return gson.toJson(req);
    }

    /** Banners at {@code position} (0 for all) → showBanners. */
    public void requestBanners(int position) {
        SteBannerReq req = new SteBannerReq();
        req.setPosition(position);
        req.setUserToken(UserManager.getInstance().getUserToken());
        post(getStewardView(), false, gson.toJson(req), api(StewardApi.class)::getBanners,
                data -> getStewardView().showBanners(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** The function grid → showFunctions. */
    public void requestFunctions() {
        post(getStewardView(), false, tokenJson(), api(StewardApi.class)::getFunctions,
                data -> getStewardView().showFunctions(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** The ticker's notices → showNotices. */
    public void requestNotices() {
        post(getStewardView(), false, tokenJson(), api(StewardApi.class)::getNotices,
                data -> getStewardView().showNotices(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** Air quality and PM → showAirPm. */
    public void requestAirPm() {
        post(getStewardView(), false, tokenJson(), api(StewardApi.class)::getAirPm,
                data -> getStewardView().showAirPm(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** The member's unread to-do count → showTodoTotal. */
    public void requestTodoTotal() {
        post(getStewardView(), false, tokenJson(), api(StewardApi.class)::getTodoTotal,
                data -> getStewardView().showTodoTotal(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** The member's unread "my launch" count → showLaunchTotal. */
    public void requestLaunchTotal() {
        post(getStewardView(), false, tokenJson(), api(StewardApi.class)::getLaunchTotal,
                data -> getStewardView().showLaunchTotal(data), msg -> getStewardView().onHomeLoadError(msg));
    }

    /** Group (transfer) page {@code page} → onGroupLoaded, or onGroupLoadError and the message. */
    public void requestGroupInfo(int page) {
        String json = gson.toJson(pageRequest(new StePageInfoReq(), page));
        post(getStewardView(), false, json, api(StewardApi.class)::getGroupList,
                data -> getStewardView().onGroupLoaded(page, data),
                msg -> {
                    getStewardView().onGroupLoadError(msg, page);
                    getStewardView().showMessage(msg);
                });
    }

    /** Network news page {@code page} → onNetworkLoaded, or onNetworkLoadError and the message. */
    public void requestNetWorkInfo(int page) {
        String json = gson.toJson(pageRequest(new StePageInfoReq(), page));
        post(getStewardView(), false, json, api(StewardApi.class)::getNetWorkList,
                data -> getStewardView().onNetworkLoaded(page, data),
                msg -> {
                    getStewardView().onNetworkLoadError(msg, page);
                    getStewardView().showMessage(msg);
                });
    }

    /** Rent news page {@code page} of {@code rentType} → onRentLoaded, or onRentLoadError and the message. */
    public void requestRentInfo(String rentType, int page) {
        SteRentReq req = new SteRentReq();
        req.setRentType(rentType);
        String json = gson.toJson(pageRequest(req, page));
        post(getStewardView(), false, json, api(StewardApi.class)::getRentList,
                data -> getStewardView().onRentLoaded(page, data),
                msg -> {
                    getStewardView().onRentLoadError(msg, page);
                    getStewardView().showMessage(msg);
                });
    }
}
