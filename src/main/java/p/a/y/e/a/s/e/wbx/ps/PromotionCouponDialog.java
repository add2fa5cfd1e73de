package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;

/**
 * The promotion-coupon popup of the commit success page, whose button receives the coupon. It
 * shows itself when built.
 */
public class PromotionCouponDialog extends CouponDialog {

    public PromotionCouponDialog(Activity activity, int themeResId, RespPromotionCoupon coupon) {
        super(activity, themeResId, coupon, "立即领取");
    }
}
