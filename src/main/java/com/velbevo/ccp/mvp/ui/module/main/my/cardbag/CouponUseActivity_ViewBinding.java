/*
 * Wires CouponUseActivity's fields to views found in a source view and connects the back icon's
 * clicks to onViewClicked, following the ButterKnife binding pattern; unbind reverses this. The
 * constructor fails fast when a required view id is missing or has the wrong type. unbind can run
 * only once, because it clears its target reference first.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class CouponUseActivity_ViewBinding implements Unbinder {
    public CouponUseActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's own field has been nulled.
     */
    public View viewIcBack;

    @UiThread
    public CouponUseActivity_ViewBinding(final CouponUseActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is looked up as a plain view first, so the same instance can be cast into
        // the field, stored for unbinding and given the listener.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        viewIcBack = view;
        // The debouncing listener drops clicks that come too quickly after another, then forwards
        // to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.includeTitleBar = Utils.findRequiredViewAsType(source, R.id.include_title_bar, "field 'includeTitleBar'", RelativeLayout.class);
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
        target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
        target.ivWriteOffQrCode = Utils.findRequiredViewAsType(source, R.id.iv_write_off_qr_code, "field 'ivWriteOffQrCode'", AppCompatImageView.class);
        target.tvCouponUseRule = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_rule, "field 'tvCouponUseRule'", TextView.class);
        target.tvCouponUseInvalid = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_invalid, "field 'tvCouponUseInvalid'", TextView.class);
        target.tvCouponUseApply = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_apply, "field 'tvCouponUseApply'", TextView.class);
        target.tvCouponUseExplain = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_explain, "field 'tvCouponUseExplain'", TextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
        target.tvCanApply = Utils.findRequiredViewAsType(source, R.id.tv_can_apply, "field 'tvCanApply'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponUseActivity target = this.target;
        // A second call finds target already null and throws, so the binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.tvTitle = null;
        target.includeTitleBar = null;
        target.tvCouponName = null;
        target.tvCouponDesc = null;
        target.ivWriteOffQrCode = null;
        target.tvCouponUseRule = null;
        target.tvCouponUseInvalid = null;
        target.tvCouponUseApply = null;
        target.tvCouponUseExplain = null;
        target.tvCouponCode = null;
        target.tvCanApply = null;

        // Detaching the listener drops the anonymous class's reference to the activity it
        // captured.
        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
    }
}
