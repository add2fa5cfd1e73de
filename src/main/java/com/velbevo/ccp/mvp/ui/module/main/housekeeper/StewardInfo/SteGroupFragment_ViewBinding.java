/*
 * Connects SteGroupFragment's annotated view fields to views in a given layout, then clears them
 * again. The constructor looks up each id in source and stores the cast view in the fragment.
 * unbind nulls the same fields and may run only once.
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

public class SteGroupFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    public SteGroupFragment target;

    @UiThread
    public SteGroupFragment_ViewBinding(SteGroupFragment target, View source) {
        this.target = target;

        // Each lookup fails if source lacks the id or the view is not of the stated class; the
        // quoted text names the field in that failure.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_ste_group, "field 'rvInfo'", RecyclerView.class);
        target.rgLeisure = Utils.findRequiredViewAsType(source, R.id.rg_leisure, "field 'rgLeisure'", RadioGroup.class);
        target.rbTransfer = Utils.findRequiredViewAsType(source, R.id.rb_transfer, "field 'rbTransfer'", RadioButton.class);
        target.rbLeisure = Utils.findRequiredViewAsType(source, R.id.rb_leisure, "field 'rbLeisure'", RadioButton.class);
        target.srlSteGroup = Utils.findRequiredViewAsType(source, R.id.srl_ste_group, "field 'srlSteGroup'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteGroupFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references stops the fragment from holding views after its layout is
        // gone.
        target.rvInfo = null;
        target.rgLeisure = null;
        target.rbTransfer = null;
        target.rbLeisure = null;
        target.srlSteGroup = null;

    }
}
