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

/**
 * Each clickable view is kept in a field so unbind can detach its listener.
 */
public class MyEnterpriseActivity_ViewBinding implements Unbinder {

    public MyEnterpriseActivity target;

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
        // findRequiredView throws if the id is absent. The description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, 2131362303, "field 'icBack' and method 'onClickView'");
        target.icBack = Utils.castView(view, 2131362303, "field 'icBack'", AppCompatImageView.class);
        icBackView = view;
        // The debouncing listener suppresses rapid repeated clicks, and every click is routed to
        // onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, 2131363164, "field 'tvTitleRight' and method 'onClickView'");
        target.tvTitleRight = Utils.castView(view, 2131363164, "field 'tvTitleRight'", AppCompatTextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, 2131362368, "field 'ivCompanyLogo'", AppCompatImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, 2131363009, "field 'tvCompanyName'", TextView.class);
        target.rlRootEnterprise = Utils.findRequiredViewAsType(source, 2131362737, "field 'rlRootEnterprise'", RelativeLayout.class);
        view = Utils.findRequiredView(source, 2131362713, "field 'rlCompanyStaff' and method 'onClickView'");
        target.rlCompanyStaff = Utils.castView(view, 2131362713, "field 'rlCompanyStaff'", RelativeLayout.class);
        companyStaffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362718, "field 'rlInviteStaff' and method 'onClickView'");
        target.rlInviteStaff = Utils.castView(view, 2131362718, "field 'rlInviteStaff'", RelativeLayout.class);
        inviteStaffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362747, "field 'rlStaffAuth' and method 'onClickView'");
        target.rlStaffAuth = Utils.castView(view, 2131362747, "field 'rlStaffAuth'", RelativeLayout.class);
        staffAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The company info row has a click handler but no field, so it exists only in this
        // binding.
        view = Utils.findRequiredView(source, 2131362712, "method 'onClickView'");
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
        // Unbinding works once. A second call throws because target is already null.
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

        // Removing the listeners drops their references to the activity once it is unbound.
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
