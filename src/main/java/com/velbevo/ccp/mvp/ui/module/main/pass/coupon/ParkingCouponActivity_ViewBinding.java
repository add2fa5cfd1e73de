/*
 * Connects ParkingCouponActivity to its layout. It fills six view fields and sends clicks on the
 * back icon and the confirm button to onViewClicked; unbind undoes both. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind can run only once and throws on
 * a repeat call.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class ParkingCouponActivity_ViewBinding implements Unbinder {
    public ParkingCouponActivity target;

    /**
     * Held so unbind can remove the click listeners from these views after the activity fields are
     * set to null.
     */
    public View backView;
    public View confirmView;

    @UiThread
    public ParkingCouponActivity_ViewBinding(final ParkingCouponActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rvParkingCouponCanUse = Utils.findRequiredViewAsType(source, R.id.rv_coupon_can_use, "field 'rvParkingCouponCanUse'", RecyclerView.class);
        target.rvParkingCouponNotCanUse = Utils.findRequiredViewAsType(source, R.id.rv_coupon_not_use, "field 'rvParkingCouponNotCanUse'", RecyclerView.class);
        target.tvParkingCouponCanUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_can_use, "field 'tvParkingCouponCanUse'", TextView.class);
        target.tvParkingCouponNotCanUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_not_use, "field 'tvParkingCouponNotCanUse'", TextView.class);
        // findRequiredView throws if the id is missing, so both click targets must be in the
        // layout.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener drops a click that comes before the previous click's re-enable
        // has run on the main thread, so a quick double tap on confirm reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so any later unbind fails the null check above.
        this.target = null;

        target.tvTitle = null;
        target.rlTitle = null;
        target.rvParkingCouponCanUse = null;
        target.rvParkingCouponNotCanUse = null;
        target.tvParkingCouponCanUse = null;
        target.tvParkingCouponNotCanUse = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
