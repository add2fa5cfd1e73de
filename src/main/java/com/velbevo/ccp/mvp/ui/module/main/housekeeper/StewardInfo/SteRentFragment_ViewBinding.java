/*
 * Binds SteRentFragment's list, radio group, radio button and refresh layout fields to views in a
 * given layout, and clears them on unbind. The constructor fills the fields from source. unbind
 * nulls them and may be called only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;

public class SteRentFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind throw.
     */
    public SteRentFragment target;

    @UiThread
    public SteRentFragment_ViewBinding(SteRentFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is of another class, and the message
        // names the field.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_ste_rent, "field 'rvInfo'", RecyclerView.class);
        target.rgRent = Utils.findRequiredViewAsType(source, R.id.rg_rent, "field 'rgRent'", RadioGroup.class);
        target.rbBuild = Utils.findRequiredViewAsType(source, R.id.rb_build, "field 'rbBuild'", RadioButton.class);
        target.srlSteRent = Utils.findRequiredViewAsType(source, R.id.srl_ste_rent, "field 'srlSteRent'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteRentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the views stops the fragment from pointing at a torn-down layout.
        target.rvInfo = null;
        target.rgRent = null;
        target.rbBuild = null;
        target.srlSteRent = null;

    }
}
