/*
 * Builds a panel with the coupon's description and count and a single button, then shows itself
 * from the constructor, so a listener set afterwards is attached while the popup is already on
 * screen. Tapping the button leaves the popup open.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.ccp.mvp.model.bean.response.RespPromotionCoupon;

/**
 * The promotion-coupon popup. It shows itself when built; its button hands over to the screen's
 * listener (which opens the card bag).
 */
public class CouponDialog extends Dialog {

    private OnItemClickListener listener;

    public CouponDialog(Activity activity, int themeResId, RespPromotionCoupon coupon) {
        this(activity, themeResId, coupon, "去查看");
    }

    /** A popup whose button says action. */
    protected CouponDialog(Activity activity, int themeResId, RespPromotionCoupon coupon, String action) {
        super(activity, themeResId);
        LinearLayout content = DialogPanel.create(activity, "恭喜获得优惠券");
        TextView desc = new TextView(activity);
        // A null or empty description becomes "", so the text never begins with "null". For
        // example, an empty description with a count of 3 gives "  x3".
        String text = TextUtils.isEmpty(coupon.getGiveDesc()) ? "" : coupon.getGiveDesc();
        if (coupon.getCouponCount() != null) {
            text += "  x" + coupon.getCouponCount();
        }
        desc.setText(text);
        content.addView(desc);
        Button view = new Button(activity);
        view.setText(action);
        view.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemClick();
            }
        });
        content.addView(view);
        setContentView(content);
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The coupon was tapped. */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
