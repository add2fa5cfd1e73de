/*
 * Binds the fragment's four views from a source view and routes clicks on the QR image and both
 * region labels to onViewClicked through debouncing listeners. The constructor fills the
 * fragment's fields and keeps the three clickable views here; unbind clears them, removes the
 * listeners and may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.gate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class GateTrafficFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    public GateTrafficFragment target;

    public View qrCodeView;
    public View regionView;
    public View regionDetailView;

    @UiThread
    public GateTrafficFragment_ViewBinding(final GateTrafficFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing; the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_pass_qr_code, "field 'ivPassQrCode' and method 'onViewClicked'");
        target.ivPassQrCode = Utils.castView(view, R.id.iv_pass_qr_code, "field 'ivPassQrCode'", AppCompatImageView.class);
        qrCodeView = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // quick double tap on the code does not refresh twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass_region, "field 'tvPassRegion' and method 'onViewClicked'");
        target.tvPassRegion = Utils.castView(view, R.id.tv_pass_region, "field 'tvPassRegion'", TextView.class);
        regionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass_region_detail, "field 'tvPassRegionDetail' and method 'onViewClicked'");
        target.tvPassRegionDetail = Utils.castView(view, R.id.tv_pass_region_detail, "field 'tvPassRegionDetail'", TextView.class);
        regionDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The validity label is bound without a listener, so unbind only nulls its field.
        target.tvPassValidTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_valid_time, "field 'tvPassValidTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GateTrafficFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPassQrCode = null;
        target.tvPassRegion = null;
        target.tvPassRegionDetail = null;
        target.tvPassValidTime = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        regionView.setOnClickListener(null);
        regionView = null;
        regionDetailView.setOnClickListener(null);
        regionDetailView = null;
    }
}
