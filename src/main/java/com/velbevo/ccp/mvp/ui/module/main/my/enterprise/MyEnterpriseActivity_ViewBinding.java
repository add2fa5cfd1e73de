/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor looks up each ID in the source view, casts it to the field's type and assigns it to
 * the activity. It then attaches a debouncing listener that forwards clicks to onClickView,
 * covering the title-right, back and three management rows plus the company-info row. The
 * company-info row has no field in the activity and only gets the listener. The binding keeps its
 * own reference to each clickable view so that unbind can remove the listeners after clearing the
 * activity's fields.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.enterprise;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class MyEnterpriseActivity_ViewBinding implements Unbinder {

    public MyEnterpriseActivity target;

    /**
     * These six references exist only so that unbind can detach the listeners. After unbind they
     * are null.
     */
    public View icBackView;
    public View titleRightView;
    public View companyStaffView;
    public View inviteStaffView;
    public View staffAuthView;
    public View companyInfoView;

    @UiThread
    public MyEnterpriseActivity_ViewBinding(MyEnterpriseActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message if the ID is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClickView'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        icBackView = view;
        // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a fast double tap
        // runs onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The title is not clickable, so it gets a typed lookup and no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClickView'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", AppCompatTextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", AppCompatImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.rlRootEnterprise = Utils.findRequiredViewAsType(source, R.id.rl_root_enterprise, "field 'rlRootEnterprise'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_company_staff, "field 'rlCompanyStaff' and method 'onClickView'");
        target.rlCompanyStaff = Utils.castView(view, R.id.rl_company_staff, "field 'rlCompanyStaff'", RelativeLayout.class);
        companyStaffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invite_staff, "field 'rlInviteStaff' and method 'onClickView'");
        target.rlInviteStaff = Utils.castView(view, R.id.rl_invite_staff, "field 'rlInviteStaff'", RelativeLayout.class);
        inviteStaffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_staff_auth, "field 'rlStaffAuth' and method 'onClickView'");
        target.rlStaffAuth = Utils.castView(view, R.id.rl_staff_auth, "field 'rlStaffAuth'", RelativeLayout.class);
        staffAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Only a listener is bound here. The activity handles this row in onClickView by ID alone.
        view = Utils.findRequiredView(source, R.id.rl_company_info, "method 'onClickView'");
        companyInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        MyEnterpriseActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.rlRootEnterprise = null;
        target.rlCompanyStaff = null;
        target.rlInviteStaff = null;
        target.rlStaffAuth = null;

        // Removing each listener stops these views from calling into the activity after unbinding.
        // Nulling the references then releases the views.
        icBackView.setOnClickListener(null);
        icBackView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        companyStaffView.setOnClickListener(null);
        companyStaffView = null;
        inviteStaffView.setOnClickListener(null);
        inviteStaffView = null;
        staffAuthView.setOnClickListener(null);
        staffAuthView = null;
        companyInfoView.setOnClickListener(null);
        companyInfoView = null;
    }
}
