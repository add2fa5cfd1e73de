/*
 * Connects a VehicleBindActivity to its view tree. The constructor fills three fields and routes
 * clicks on btn_vehicle and iv_close to onViewClicked. unbind clears the fields and listeners, and
 * a second unbind throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class VehicleBindActivity_ViewBinding implements Unbinder {
    public VehicleBindActivity target;

    public View viewBtnVehicle;
    public View viewIvClose;

    @UiThread
    public VehicleBindActivity_ViewBinding(final VehicleBindActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rv_vehicle, "field 'rvVehicle'", RecyclerView.class);
        // One lookup serves both the btnVehicle field and the click listener; castView then checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_vehicle, "field 'btnVehicle' and method 'onViewClicked'");
        target.btnVehicle = Utils.castView(view, R.id.btn_vehicle, "field 'btnVehicle'", Button.class);
        viewBtnVehicle = view;
        // Debouncing means a quick double tap on the add button opens the add screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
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
        VehicleBindActivity target = this.target;
        // Guards against a second unbind, since target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.rvVehicle = null;
        target.btnVehicle = null;

        // Removing listeners releases the references back to the activity.
        viewBtnVehicle.setOnClickListener(null);
        viewBtnVehicle = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
