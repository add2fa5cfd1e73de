package shared.app.core.base.common.support.util.helper.lib;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

import p.a.y.e.a.s.e.wbx.ps.BasePresenter2;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/**
 * The main screen's backend work: the launcher shortcuts, the promotion coupon popup and the
 * service hot-line.
 */
public class MainPresenter extends BasePresenter2 {

    /** The main screen; the screen's anonymous subclass returns itself. */
    public MainView getView() {
        return null;
    }

    /** Loads the launcher shortcuts for the current user; the view hears onTouchLoaded. */
    public void loadTouchList() {
        BaseTokenReq req = new BaseTokenReq();
        req.setUserToken(UserManager.getInstance().getUserToken());
        post(getView(), false, gson.toJson(req), api(MainApi.class)::queryTouchList,
                touch -> getView().onTouchLoaded(touch), msg -> getView().showLoadError(msg));
    }

    /** Asks for the member's promotion coupon (json: a ReqPromotionCouponQuery). */
    public void queryPromotionCoupon(String json) {
        post(getView(), false, json, api(MainApi.class)::queryPromotionCoupon,
                coupon -> getView().showPromotionCoupon(coupon), msg -> getView().onPromptDismissed(msg));
    }

    /** Loads the service hot-line (json: a BaseTokenReq). */
    public void queryServiceInfo(String json) {
        post(getView(), true, json, api(MainApi.class)::queryServiceInfo,
                info -> getView().showServiceInfo(info), msg -> getView().showError(msg));
    }
}
