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

/**
 * Binds the five views by id. Each id must exist in the inflated view with the given type, or
 * findRequiredViewAsType throws.
 */
public class SteGroupFragment_ViewBinding implements Unbinder {
    public SteGroupFragment target;

    @UiThread
    public SteGroupFragment_ViewBinding(SteGroupFragment target, View source) {
        this.target = target;

        target.rvInfo = Utils.findRequiredViewAsType(source, 2131362769, "field 'rvInfo'", RecyclerView.class);
        target.rgLeisure = Utils.findRequiredViewAsType(source, 2131362697, "field 'rgLeisure'", RadioGroup.class);
        target.rbTransfer = Utils.findRequiredViewAsType(source, 2131362683, "field 'rbTransfer'", RadioButton.class);
        target.rbLeisure = Utils.findRequiredViewAsType(source, 2131362684, "field 'rbLeisure'", RadioButton.class);
        target.srlSteGroup = Utils.findRequiredViewAsType(source, 2131362869, "field 'srlSteGroup'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteGroupFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment keeps no references to views after unbinding.
        target.rvInfo = null;
        target.rgLeisure = null;
        target.rbTransfer = null;
        target.rbLeisure = null;
        target.srlSteGroup = null;

    }
}
