/*
 * Binds MyCardBagActivity's views and routes clicks on both the back icon and the right-hand title
 * to onViewClicked, which tells them apart by view id. unbind nulls the fields, detaches both
 * listeners and throws if called a second time.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.welmebex.service.sdk.R;

public class MyCardBagActivity_ViewBinding implements Unbinder {
    public MyCardBagActivity target;

    /**
     * These references hold the two clickable views so unbind can remove their listeners.
     */
    public View viewIcBack;

    public View viewTitleRight;

    @UiThread
    public MyCardBagActivity_ViewBinding(final MyCardBagActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        viewIcBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Same pattern as the back icon: find the view, cast it into the field, keep it, and
        // attach a debouncing listener that forwards to the one shared handler.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A missing or wrongly typed view for the tab strip or pager makes the constructor throw
        // rather than leave a null field.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.vpMyCardBag = Utils.findRequiredViewAsType(source, R.id.vp_my_card_bag, "field 'vpMyCardBag'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCardBagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the views, a repeat call fails at the null check above.
        this.target = null;

        target.icBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.slidingTabLayout = null;
        target.vpMyCardBag = null;

        viewIcBack.setOnClickListener(null);
        viewIcBack = null;
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
    }
}
