/*
 * Binds SteNetFragment's list and refresh layout fields to views found in a given layout, and
 * clears them on unbind, which may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;

public class SteNetFragment_ViewBinding implements Unbinder {
    public SteNetFragment target;

    @UiThread
    public SteNetFragment_ViewBinding(SteNetFragment target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has a different class; the quoted text names the
        // field in the message.
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_ste_net, "field 'rvInfo'", RecyclerView.class);
        target.srlSteNet = Utils.findRequiredViewAsType(source, R.id.srl_ste_net, "field 'srlSteNet'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteNetFragment target = this.target;
        // A cleared target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInfo = null;
        target.srlSteNet = null;

    }
}
