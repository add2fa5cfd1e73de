/*
 * Connects a VehicleAddActivity to its view tree. The constructor looks up four views into the
 * activity's fields and routes clicks on four other views to onViewClicked. unbind reverses both
 * steps and must be called only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.codeview.VerificationCodeView;

public class VehicleAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public VehicleAddActivity target;

    /**
     * These click views are kept only so that unbind can detach their listeners.
     */
    public View viewBtnVehicle;
    public View viewIvClose;
    public View viewLayoutProvince;
    public View viewTagView;

    @UiThread
    public VehicleAddActivity_ViewBinding(final VehicleAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvProvinceAbb = Utils.findRequiredViewAsType(source, R.id.tv_province_abb, "field 'tvProvinceAbb'", TextView.class);
        target.etCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'etCarNum'", VerificationCodeView.class);
        target.cbVehicle = Utils.findRequiredViewAsType(source, R.id.cb_vehicle, "field 'cbVehicle'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_vehicle, "method 'onViewClicked'");
        viewBtnVehicle = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap calls onViewClicked only once.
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
        view = Utils.findRequiredView(source, R.id.layout_province, "method 'onViewClicked'");
        viewLayoutProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tag_view, "method 'onViewClicked'");
        viewTagView = view;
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
        VehicleAddActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any repeated call hits the check above.
        this.target = null;

        target.tvHeader = null;
        target.tvProvinceAbb = null;
        target.etCarNum = null;
        target.cbVehicle = null;

        // Detaching listeners drops the anonymous listeners' references back to the activity.
        viewBtnVehicle.setOnClickListener(null);
        viewBtnVehicle = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLayoutProvince.setOnClickListener(null);
        viewLayoutProvince = null;
        viewTagView.setOnClickListener(null);
        viewTagView = null;
    }
}
