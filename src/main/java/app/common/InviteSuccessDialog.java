package app.common;

import android.app.Activity;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;

import p.a.y.e.a.s.e.wbx.ps.CouponDialog;

/**
 * The promotion-coupon popup of the invitation success page, whose button receives the coupon.
 * It shows itself when built.
 */
public class InviteSuccessDialog extends CouponDialog {

    public InviteSuccessDialog(Activity activity, int themeResId, RespPromotionCoupon coupon) {
        super(activity, themeResId, coupon, "立即领取");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener::onReceiveClick);
    }

    /** The receive button was tapped. */
    public interface OnItemClickListener {
        void onReceiveClick();
    }
}
