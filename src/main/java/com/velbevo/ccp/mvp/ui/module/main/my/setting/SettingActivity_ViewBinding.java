/*
 * ButterKnife binding for SettingActivity. The constructor finds each required view in source,
 * stores the four field views on the activity, and gives every clickable row a debouncing listener
 * that forwards to onViewClick. Each clickable view is also kept in its own field so unbind can
 * detach its listener later. unbind clears the activity fields, removes every listener and drops
 * the held views, and it may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null value marks the binding as
     * already cleared.
     */
    public SettingActivity target;

    /**
     * Kept only so that unbind can remove their click listeners; nothing else here reads them.
     */
    public View backView;
    public View updatePwdView;
    public View userAgreementView;
    public View privacyPolicyView;
    public View userNoticeView;
    public View logoutView;
    public View rtmapView;
    public View clearCacheView;
    public View deleteAccountView;
    public View recommendView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Reused for each lookup in turn, so it holds only the most recent view.
        View view;
        // ic_back is both a field and a click source, so it is found once, cast for the field and
        // then given a listener. The description names both uses for the error message if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClick'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the first one, so a fast double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // These three views have no click handling, so they use the typed lookup directly.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // The remaining rows are bound for clicks only, and the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.rl_update_pwd, "method 'onViewClick'");
        updatePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClick'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_notice, "method 'onViewClick'");
        userNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The rl_sdk_list row is kept in rtmapView.
        view = Utils.findRequiredView(source, R.id.rl_sdk_list, "method 'onViewClick'");
        rtmapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_delete_account, "method 'onViewClick'");
        deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recommend, "method 'onViewClick'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable after target is nulled, so its fields can
        // still be cleared. The null check makes a second unbind throw.
        SettingActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.icBack = null;
        view.tvTitle = null;
        view.tvVersionName = null;
        view.tvCache = null;

        // Each listener captures the activity from the constructor, so listeners are removed
        // before the views are dropped. After that no bound view still holds a path back to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        updatePwdView.setOnClickListener(null);
        updatePwdView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        userNoticeView.setOnClickListener(null);
        userNoticeView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        rtmapView.setOnClickListener(null);
        rtmapView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
    }
}
