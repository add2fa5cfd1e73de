/*
 * Fills the fragment's three view fields from its inflated layout and sets them to null on unbind;
 * unbind can run only once, and a second call throws IllegalStateException.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.ui.widget.customview.CustomViewPager;

public class PassThroughFragment_ViewBinding implements Unbinder {
    public PassThroughFragment target;

    @UiThread
    public PassThroughFragment_ViewBinding(PassThroughFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in source or the view has another type, so a layout
        // missing one of these ids fails at bind time and never leaves a null field.
        target.passTabLayout = Utils.findRequiredViewAsType(source, R.id.sl_pass_tab, "field 'passTabLayout'", SlidingTabLayout.class);
        target.vpPass = Utils.findRequiredViewAsType(source, R.id.vp_pass, "field 'vpPass'", CustomViewPager.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_pass_layout, "field 'llLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PassThroughFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passTabLayout = null;
        target.vpPass = null;
        target.llLayout = null;
    }
}
