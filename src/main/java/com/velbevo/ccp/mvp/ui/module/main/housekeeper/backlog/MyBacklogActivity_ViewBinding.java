/*
 * Binds MyBacklogActivity's seven view fields by id from a source view and clears them again on
 * unbind. Every lookup is required, so an id missing from the layout fails when the binding is
 * constructed. unbind can run only once, because a second call finds target null and throws.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velbevo.ccp.R;

public class MyBacklogActivity_ViewBinding implements Unbinder {
    public MyBacklogActivity target;

    @UiThread
    public MyBacklogActivity_ViewBinding(MyBacklogActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        target.tlBacklog = Utils.findRequiredViewAsType(source, R.id.tl_backlog, "field 'tlBacklog'", TabLayout.class);
        target.vpBacklog = Utils.findRequiredViewAsType(source, R.id.vp_backlog, "field 'vpBacklog'", ViewPager.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        // vRedPoint is declared as a plain View, so it is looked up without a type cast.
        target.vRedPoint = Utils.findRequiredView(source, R.id.v_red_point, "field 'vRedPoint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBacklogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated unbind be detected.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivFilter = null;
        target.tlBacklog = null;
        target.vpBacklog = null;
        target.tvTitleRight = null;
        target.vRedPoint = null;
    }
}
