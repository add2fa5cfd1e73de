/*
 * Connects the report-for-repair layout to its ReportForRepairActivity. The constructor looks up
 * each required view in the source hierarchy, casts it and stores it on the activity. Seven of
 * those views also get click listeners that forward to the activity's single onViewClicked, and
 * they are kept in this object's own fields so unbind can detach the listeners later. unbind is
 * meant to run once after construction: it clears every assigned activity field and listener, and
 * a second call throws because target is already null.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReportForRepairActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public ReportForRepairActivity target;

    /**
     * Views that received a click listener are held here, apart from the activity's fields, so
     * unbind can still reach them to remove the listener after the activity fields are nulled.
     */
    public View icBackView;

    public View btnAddImgView;

    public View btnReportForRepairCommitView;

    public View iconPlayVoiceView;

    public View imgPhoneNumHideView;

    public View tvPleaseSelectRegionView;

    public View tvPleaseSelectFloorView;

    @UiThread
    public ReportForRepairActivity_ViewBinding(final ReportForRepairActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source, using the description
        // string in its message, so a layout lacking any of these ids fails construction rather
        // than leaving a null field.
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
        // castView checks the found view against the declared type and fails with the same
        // description if the layout uses an incompatible widget.
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
        icBackView = view;
        // The debouncing listener suppresses rapid repeat clicks. Every clickable view here routes
        // to the one onViewClicked, which must tell them apart by the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that need no click handling use the combined find-and-cast call and are not kept
        // in this object.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.tag_flayout, "field 'fl'", TagFlowLayout.class);
        target.etQuestionContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field 'etQuestionContent'", EditText.class);
        target.rvUploadImg = Utils.findRequiredViewAsType(source, R.id.rv_upload_img, "field 'rvUploadImg'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'btnAddImg' and method 'onViewClicked'");
        target.btnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'btnAddImg'", ImageButton.class);
        btnAddImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_report_for_repair_commit, "field 'btnReportForRepairCommit' and method 'onViewClicked'");
        // The commit control is typed as TextView, so the layout may use a TextView or any
        // subclass of it.
        target.btnReportForRepairCommit = Utils.castView(view, R.id.btn_report_for_repair_commit, "field 'btnReportForRepairCommit'", TextView.class);
        btnReportForRepairCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInputTextCount = Utils.findRequiredViewAsType(source, R.id.tv_input_text_count, "field 'tvInputTextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_voice, "field 'iconPlayVoice' and method 'onViewClicked'");
        target.iconPlayVoice = Utils.castView(view, R.id.iv_play_voice, "field 'iconPlayVoice'", AppCompatImageView.class);
        iconPlayVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        target.btnPressSay = Utils.findRequiredViewAsType(source, R.id.btn_press_say, "field 'btnPressSay'", Button.class);
        target.etContactsPhone = Utils.findRequiredViewAsType(source, R.id.et_contacts_phone, "field 'etContactsPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_phone_num_hide, "field 'imgPhoneNumHide' and method 'onViewClicked'");
        target.imgPhoneNumHide = Utils.castView(view, R.id.img_phone_num_hide, "field 'imgPhoneNumHide'", AppCompatImageView.class);
        imgPhoneNumHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContactsName = Utils.findRequiredViewAsType(source, R.id.et_contacts_name, "field 'etContactsName'", EditText.class);
        target.etAddressDisc = Utils.findRequiredViewAsType(source, R.id.et_address_disc, "field 'etAddressDisc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_please_select_region, "field 'tvPleaseSelectRegion' and method 'onViewClicked'");
        target.tvPleaseSelectRegion = Utils.castView(view, R.id.tv_please_select_region, "field 'tvPleaseSelectRegion'", TextView.class);
        tvPleaseSelectRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_please_select_floor, "field 'tvPleaseSelectFloor' and method 'onViewClicked'");
        target.tvPleaseSelectFloor = Utils.castView(view, R.id.tv_please_select_floor, "field 'tvPleaseSelectFloor'", TextView.class);
        tvPleaseSelectFloorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field rlReportRoot is bound to id rl_repair_root; the names differ, so renaming one does
        // not rename the other.
        target.rlReportRoot = Utils.findRequiredViewAsType(source, R.id.rl_repair_root, "field 'rlReportRoot'", RelativeLayout.class);
        target.tvReportPleaseSay = Utils.findRequiredViewAsType(source, R.id.tv_report_please_say, "field 'tvReportPleaseSay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields below be cleared through it after this.target has been
        // nulled.
        ReportForRepairActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the cleanup makes any later unbind throw instead of running the
        // cleanup twice.
        this.target = null;

        // Clearing the activity's view fields drops its references into the layout, so the views
        // are not held by the activity after unbinding.
        target.icBack = null;
        target.tvTitle = null;
        target.fl = null;
        target.etQuestionContent = null;
        target.rvUploadImg = null;
        target.btnAddImg = null;
        target.btnReportForRepairCommit = null;
        target.tvInputTextCount = null;
        target.iconPlayVoice = null;
        target.tvVoiceDuration = null;
        target.btnPressSay = null;
        target.etContactsPhone = null;
        target.imgPhoneNumHide = null;
        target.etContactsName = null;
        target.etAddressDisc = null;
        target.tvPleaseSelectRegion = null;
        target.tvPleaseSelectFloor = null;
        target.rlReportRoot = null;
        target.tvReportPleaseSay = null;

        // Each of the seven stored views is non-null here, because construction would have thrown
        // before finishing if any lookup had failed.
        icBackView.setOnClickListener(null);
        icBackView = null;
        btnAddImgView.setOnClickListener(null);
        btnAddImgView = null;
        btnReportForRepairCommitView.setOnClickListener(null);
        btnReportForRepairCommitView = null;
        iconPlayVoiceView.setOnClickListener(null);
        iconPlayVoiceView = null;
        imgPhoneNumHideView.setOnClickListener(null);
        imgPhoneNumHideView = null;
        tvPleaseSelectRegionView.setOnClickListener(null);
        tvPleaseSelectRegionView = null;
        tvPleaseSelectFloorView.setOnClickListener(null);
        tvPleaseSelectFloorView = null;
    }
}
