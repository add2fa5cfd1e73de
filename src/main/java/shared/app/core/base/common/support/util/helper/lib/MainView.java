package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespTouch;
import com.velbevo.ccp.mvp.model.bean.response.my.RespServiceInfo;

/**
 * The main screen as its presenter sees it.
 */
public interface MainView {

    void showLoading();

    void hideLoading();

    /** The launcher shortcuts could not be loaded. */
    void showLoadError(String msg);

    /** The service hot-line could not be loaded. */
    void showError(String msg);

    /** No promotion coupon popup this time: the query failed with msg. */
    void onPromptDismissed(String msg);

    /** The launcher shortcuts (touch list). */
    void onTouchLoaded(RespTouch respTouch);

    /** The member's promotion coupon, or null when there is none. */
    void showPromotionCoupon(RespPromotionCoupon respPromotionCoupon);

    /** The service hot-line. */
    void showServiceInfo(RespServiceInfo respServiceInfo);
}
