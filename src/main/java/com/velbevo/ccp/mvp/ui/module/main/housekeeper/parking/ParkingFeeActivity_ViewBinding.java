/*
 * Binds the parking fee screen's views into the activity's fields and routes taps on seven views
 * to its onViewClicked, keeping each clickable view so that unbind can detach it. The constructor
 * must run against the inflated layout before the activity touches its views, and unbind reverses
 * it once; a second unbind throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;
import com.welmebex.service.sdk.R;

public class ParkingFeeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public ParkingFeeActivity target;

    /**
     * Clickable views held only so that unbind can remove their listeners.
     */
    public View viewPay;
    public View viewConfirmCarNum;
    public View viewIcBack;
    public View viewMembership;
    public View viewOffline;
    public View viewSelectCarAbbreviation;
    public View viewParkingCoupon;

    @UiThread
    public ParkingFeeActivity_ViewBinding(final ParkingFeeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field when the id is missing from
        // the layout, so a changed view id shows up at bind time rather than as a later null.
        target.tvProvinceAbb = Utils.findRequiredViewAsType(source, R.id.tv_province_abb, "field 'tvProvinceAbb'", TextView.class);
        target.tvDefaultTip = Utils.findRequiredViewAsType(source, R.id.tv_default_tip, "field 'tvDefaultTip'", TextView.class);
        target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
        target.tvTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'tvTimeIn'", TextView.class);
        target.tvTimeNow = Utils.findRequiredViewAsType(source, R.id.tv_time_now, "field 'tvTimeNow'", TextView.class);
        target.tvTimeUse = Utils.findRequiredViewAsType(source, R.id.tv_time_use, "field 'tvTimeUse'", TextView.class);
        target.tvCarPort = Utils.findRequiredViewAsType(source, R.id.tv_car_port, "field 'tvCarPort'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.etCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'etCarNum'", VerificationCodeView.class);
        target.rvParkingPayWay = Utils.findRequiredViewAsType(source, R.id.rv_parking_pay_way, "field 'rvParkingPayWay'", RecyclerView.class);
        target.rvIncludeTitleBar = Utils.findRequiredViewAsType(source, R.id.rv_include_title_bar, "field 'rvIncludeTitleBar'", RelativeLayout.class);
        // ic_back is both a bound field and a click target, so it is found once and then cast, and
        // the same View goes to the field and to viewIcBack.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        viewIcBack = view;
        // Debouncing listeners guard against rapid repeated taps; every one forwards to the same
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvParkingCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_coupon_num, "field 'tvParkingCouponNum'", TextView.class);
        // Views bound only for clicks get no field in the activity; the string names the method
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tv_confirm_car_num, "method 'onViewClicked'");
        viewConfirmCarNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_select_car_abbreviation, "method 'onViewClicked'");
        viewSelectCarAbbreviation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_membership, "method 'onViewClicked'");
        viewMembership = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_offline, "method 'onViewClicked'");
        viewOffline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_parking_coupon, "method 'onViewClicked'");
        viewParkingCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingFeeActivity target = this.target;
        // target doubles as the bound flag, so it is checked and cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer references the layout's views.
        target.tvProvinceAbb = null;
        target.tvDefaultTip = null;
        target.llCarInfo = null;
        target.tvTimeIn = null;
        target.tvTimeNow = null;
        target.tvTimeUse = null;
        target.tvCarPort = null;
        target.tvPayPrice = null;
        target.etCarNum = null;
        target.rvParkingPayWay = null;
        target.rvIncludeTitleBar = null;
        target.icBack = null;
        target.tvTitle = null;
        target.tvParkingCouponNum = null;

        // Listeners are removed so the views no longer hold this binding and, through it, the
        // activity.
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
        viewConfirmCarNum.setOnClickListener(null);
        viewConfirmCarNum = null;
        viewSelectCarAbbreviation.setOnClickListener(null);
        viewSelectCarAbbreviation = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewMembership.setOnClickListener(null);
        viewMembership = null;
        viewOffline.setOnClickListener(null);
        viewOffline = null;
        viewParkingCoupon.setOnClickListener(null);
        viewParkingCoupon = null;
    }
}
