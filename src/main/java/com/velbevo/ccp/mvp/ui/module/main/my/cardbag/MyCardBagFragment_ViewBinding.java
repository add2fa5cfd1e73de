/*
 * Connects the fragment's two annotated fields to views in its layout. The constructor looks up
 * each ID in the source view and assigns the view to the fragment. Butter Knife's required lookups
 * throw when an ID is missing or has the wrong type. unbind nulls the fields again.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velbevo.ccp.R;

public class MyCardBagFragment_ViewBinding implements Unbinder {

    public MyCardBagFragment target;

    @UiThread
    public MyCardBagFragment_ViewBinding(MyCardBagFragment target, View source) {
        this.target = target;

        target.srlMyCardBag = Utils.findRequiredViewAsType(source, R.id.srl_my_card_bag, "field 'srlMyCardBag'", SwipeRefreshLayout.class);
        target.rvMyCardBag = Utils.findRequiredViewAsType(source, R.id.rv_my_card_bag, "field 'rvMyCardBag'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        MyCardBagFragment target = this.target;
        // The target is cleared first, so a second unbind is detected and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlMyCardBag = null;
        target.rvMyCardBag = null;
    }
}
