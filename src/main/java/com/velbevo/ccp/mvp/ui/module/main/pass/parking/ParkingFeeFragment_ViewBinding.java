/*
 * Binds the parking-fee fragment's views. The constructor looks up each required view in the
 * inflated layout, casts it into the fragment's matching field, and routes clicks on the six
 * clickable views to the fragment's onViewClicked. Those clickable views are also kept here so
 * unbind can detach their listeners after nulling the fragment's fields. The constructor runs
 * once, and a single unbind undoes it; a second unbind throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.parking;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;

public class ParkingFeeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ParkingFeeFragment fragment;
    /**
     * These clickable views are held only so unbind can remove their listeners.
     */
    public View llLicenseView;
    public View btnSearchView;
    public View btnPayView;
    public View llFeeExplainView;
    public View llFeeRecordView;
    public View couponView;

    @UiThread
    public ParkingFeeFragment_ViewBinding(ParkingFeeFragment fragment, View source) {
        this.fragment = fragment;
        // Butterknife's required lookups fail with the quoted field description if the id is
        // missing or the view has another type.
        fragment.tvProvinceAbb = Utils.findRequiredViewAsType(source, R.id.tv_province_abb, "field 'tvProvinceAbb'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ll_license, "field 'llLicense' and method 'onViewClicked'");
        fragment.llLicense = Utils.castView(view, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
        llLicenseView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not open the
        // picker, search or pay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.etCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'etCarNum'", VerificationCodeView.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        fragment.btnSearch = Utils.castView(view1, R.id.btn_search, "field 'btnSearch'", Button.class);
        btnSearchView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvDefaultTip = Utils.findRequiredViewAsType(source, R.id.tv_default_tip, "field 'tvDefaultTip'", TextView.class);
        fragment.tvTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'tvTimeIn'", TextView.class);
        fragment.tvTimeNow = Utils.findRequiredViewAsType(source, R.id.tv_time_now, "field 'tvTimeNow'", TextView.class);
        fragment.tvTimeUse = Utils.findRequiredViewAsType(source, R.id.tv_time_use, "field 'tvTimeUse'", TextView.class);
        fragment.tvCarPort = Utils.findRequiredViewAsType(source, R.id.tv_car_port, "field 'tvCarPort'", TextView.class);
        fragment.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
        fragment.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        fragment.btnPay = Utils.castView(view2, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_fee_explain, "field 'llFeeExplain' and method 'onViewClicked'");
        fragment.llFeeExplain = Utils.castView(view3, R.id.ll_fee_explain, "field 'llFeeExplain'", LinearLayout.class);
        llFeeExplainView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ll_fee_record, "field 'llFeeRecord' and method 'onViewClicked'");
        fragment.llFeeRecord = Utils.castView(view4, R.id.ll_fee_record, "field 'llFeeRecord'", LinearLayout.class);
        llFeeRecordView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.rvParkingPayWay = Utils.findRequiredViewAsType(source, R.id.rv_parking_pay_way, "field 'rvParkingPayWay'", RecyclerView.class);
        fragment.tvParkingCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_parking_coupon_num, "field 'tvParkingCouponNum'", TextView.class);
        // The coupon row has no fragment field, only a click handler.
        View view5 = Utils.findRequiredView(source, R.id.ll_parking_coupon, "method 'onViewClicked'");
        couponView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and clears the reference first; a second call then finds null and throws.
        ParkingFeeFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.tvProvinceAbb = null;
        fragment.llLicense = null;
        fragment.etCarNum = null;
        fragment.btnSearch = null;
        fragment.tvDefaultTip = null;
        fragment.tvTimeIn = null;
        fragment.tvTimeNow = null;
        fragment.tvTimeUse = null;
        fragment.tvCarPort = null;
        fragment.llCarInfo = null;
        fragment.tvPayPrice = null;
        fragment.btnPay = null;
        fragment.llFeeExplain = null;
        fragment.llFeeRecord = null;
        fragment.rvParkingPayWay = null;
        fragment.tvParkingCouponNum = null;
        // Removing the listeners lets the views drop their links back to the fragment.
        llLicenseView.setOnClickListener(null);
        llLicenseView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        llFeeExplainView.setOnClickListener(null);
        llFeeExplainView = null;
        llFeeRecordView.setOnClickListener(null);
        llFeeRecordView = null;
        couponView.setOnClickListener(null);
        couponView = null;
    }
}
