package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteAirPmResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBacklogTotalResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteFunctionResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteMessagesResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;

/**
 * The steward home and its info tabs, as {@link StewardPresenter} and {@link SteEventPresenter}
 * answer them. Each screen shows only its own lists, so every callback but the loading pair has
 * a default that ignores it.
 */
public interface StewardView {

    void showLoading();

    void hideLoading();

    /** A failure message to show. */
    default void showLoadError(String error) {
        LoadingHelper.showLoadError(this, error);
    }

    /** A message to show. */
    default void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    /** Event page {@code requestCode} failed. */
    default void onPageError(int requestCode, String message) {
        ViewCallbacks.onPageError(this, requestCode, message);
    }

    default void onEventError(String message, int pageIndex) {
        ViewCallbacks.onEventError(this, message, pageIndex);
    }

    default void onRentError(String message, int pageIndex) {
        ViewCallbacks.onRentError(this, message, pageIndex);
    }

    default void onNetError(String message, int pageIndex) {
        ViewCallbacks.onNetError(this, message, pageIndex);
    }

    /** Event page {@code pageIndex} (1 replaces the list). */
    default void showEventInfo(int pageIndex, SteEventInfoResp info) {
        ViewCallbacks.showEventInfo(this, pageIndex, info);
    }

    default void showGroupInfo(int pageIndex, SteGroupInfoResp info) {
        ViewCallbacks.showGroupInfo(this, pageIndex, info);
    }

    default void showRentInfo(int pageIndex, SteRentInfoResp info) {
        ViewCallbacks.showRentInfo(this, pageIndex, info);
    }

    default void showNetWorkList(int pageIndex, RespNetWorkList info) {
        ViewCallbacks.showNetWorkList(this, pageIndex, info);
    }

    /** Group (transfer) page {@code pageNum} (1 replaces the list). */
    default void onGroupLoaded(int pageNum, SteGroupInfoResp resp) {
        ViewCallbacks.onGroupLoaded(this, pageNum, resp);
    }

    /** Network news page {@code pageNum} (1 replaces the list). */
    default void onNetworkLoaded(int pageNum, RespNetWorkList resp) {
        ViewCallbacks.onNetworkLoaded(this, pageNum, resp);
    }

    /** Rent news page {@code pageNum} (1 replaces the list). */
    default void onRentLoaded(int pageNum, SteRentInfoResp resp) {
        ViewCallbacks.onRentLoaded(this, pageNum, resp);
    }

    default void onEventLoaded(int pageNum, SteEventInfoResp resp) {
        ViewCallbacks.onEventLoaded(this, pageNum, resp);
    }

    default void onFailure(int code, String msg) {
        ViewCallbacks.onFailure(this, code, msg);
    }

    /** Network news page {@code pageNum} failed. */
    default void onNetworkLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onNetworkLoadError(this, errorMsg, pageNum);
    }

    /** Rent news page {@code pageNum} failed. */
    default void onRentLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onRentLoadError(this, errorMsg, pageNum);
    }

    /** Group page {@code pageNum} failed. */
    default void onGroupLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onGroupLoadError(this, errorMsg, pageNum);
    }

    /** The home's banners. */
    default void showBanners(SteBannerResp resp) {
    }

    /** The home's function grid. */
    default void showFunctions(SteFunctionResp resp) {
    }

    /** The home's scrolling notices. */
    default void showNotices(SteMessagesResp resp) {
    }

    /** The home's air quality and PM value. */
    default void showAirPm(SteAirPmResp resp) {
    }

    /** The member's unread to-do count. */
    default void showTodoTotal(SteBacklogTotalResp resp) {
    }

    /** The member's unread "my launch" count. */
    default void showLaunchTotal(SteBacklogTotalResp resp) {
    }

    /** A call of the home failed. */
    default void onHomeLoadError(String msg) {
    }
}
