package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;

/**
 * The usage records screen and its tabs, as {@link InvalidCouponPresenter} answers them.
 */
public interface InvalidCouponView {

    /** The page of used or expired coupons asked for. */
    void showCouponList(RespMyCardBagList respMyCardBagList);

    void showError(String errorMessage);

    /** The page could not be loaded; message says why. */
    void showMessage(String message);

    void showLoading();

    void hideLoading();
}
