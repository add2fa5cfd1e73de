/*
 * A holder of static methods that do nothing: each one takes the StewardView first, then a page
 * index or code and a message or response, and ignores all of them. Any call, even with a null
 * view or null response, has no effect and returns nothing. The error methods differ in argument
 * order: onPageError and onFailure take the number before the message, while the rest take the
 * message before the page index.
 */
package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;

/**
 * What a {@link StewardView} does with the answers of lists it doesn't show: nothing. The steward
 * tabs hand those callbacks here.
 */
public final class ViewCallbacks {

    /**
     * The private constructor keeps the class from being instantiated; it is only a set of static
     * sinks.
     */
    private ViewCallbacks() {
    }

    public static void onPageError(StewardView view, int requestCode, String message) {
    }

    public static void onEventError(StewardView view, String message, int pageIndex) {
    }

    public static void onRentError(StewardView view, String message, int pageIndex) {
    }

    public static void onNetError(StewardView view, String message, int pageIndex) {
    }

    public static void showEventInfo(StewardView view, int pageIndex, SteEventInfoResp info) {
    }

    public static void showGroupInfo(StewardView view, int pageIndex, SteGroupInfoResp info) {
    }

    public static void showRentInfo(StewardView view, int pageIndex, SteRentInfoResp info) {
    }

    public static void showNetWorkList(StewardView view, int pageIndex, RespNetWorkList info) {
    }

    public static void onNetworkLoaded(StewardView view, int pageNum, RespNetWorkList resp) {
    }

    public static void onRentLoaded(StewardView view, int pageNum, SteRentInfoResp resp) {
    }

    public static void onEventLoaded(StewardView view, int pageNum, SteEventInfoResp resp) {
    }

    public static void onGroupLoaded(StewardView view, int pageNum, SteGroupInfoResp resp) {
    }

    public static void onFailure(StewardView view, int code, String msg) {
    }

    public static void onNetworkLoadError(StewardView view, String errorMsg, int pageNum) {
    }

    public static void onRentLoadError(StewardView view, String errorMsg, int pageNum) {
    }

    public static void onGroupLoadError(StewardView view, String errorMsg, int pageNum) {
    }
}
