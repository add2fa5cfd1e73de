package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;
import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * The visitor invitation form.
 */
public interface InvitationView {

    void onTokenExpired();

    void showMessage(String message);

    /** Shows a failure message. */
    void showError(String error);

    void showCoupon(RespPromotionCoupon respPromotionCoupon);

    void showLoading();

    void hideLoading();

    void showLoadingMessage(String message);

    /** The invitation was made; publicId holds its inviteId. */
    void onInviteSuccess(RespPublicId publicId);

    void showInfo(String info);
}
