/*
 * Binds the fragment's refresh layout and list through required id lookups and clears both on
 * unbind. A second unbind throws because target is already null.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class MyBacklogFragment_ViewBinding implements Unbinder {
    public MyBacklogFragment target;

    @UiThread
    public MyBacklogFragment_ViewBinding(MyBacklogFragment target, View source) {
        this.target = target;

        target.srlBacklog = Utils.findRequiredViewAsType(source, R.id.srl_backlog, "field 'srlBacklog'", SwipeRefreshLayout.class);
        target.rvBacklog = Utils.findRequiredViewAsType(source, R.id.rv_backlog, "field 'rvBacklog'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBacklogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields marks this binding as used up.
        this.target = null;

        target.srlBacklog = null;
        target.rvBacklog = null;
    }
}
