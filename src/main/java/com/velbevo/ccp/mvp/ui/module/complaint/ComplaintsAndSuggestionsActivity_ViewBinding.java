/*
 * Binds ComplaintsAndSuggestionsActivity to its layout. The constructor looks up each view by id
 * in source and assigns it to the matching target field. It also gives the back, add-image and
 * commit views a debouncing click listener that forwards to target.onViewClicked. unbind reverses
 * this by nulling the target's fields and detaching those listeners, and it may run only once.
 */
package com.velbevo.ccp.mvp.ui.module.complaint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class ComplaintsAndSuggestionsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  public ComplaintsAndSuggestionsActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  public View viewIcBack;

  public View viewBtnAddImg;

  public View viewBtnReportForRepairCommit;

  @UiThread
  public ComplaintsAndSuggestionsActivity_ViewBinding(final ComplaintsAndSuggestionsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description, if the id is absent from the layout. castView then checks that the view has the
    // field's type.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, which limits rapid repeated taps from reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", TagFlowLayout.class);
    target.etAddressDisc = Utils.findRequiredViewAsType(source, R.id.et_address_disc, "field 'etAddressDisc'", EditText.class);
    target.etQuestionContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field 'etQuestionContent'", EditText.class);
    target.tvInputTextCount = Utils.findRequiredViewAsType(source, R.id.tv_input_text_count, "field 'tvInputTextCount'", TextView.class);
    target.rvUploadImg = Utils.findRequiredViewAsType(source, R.id.rv_upload_img, "field 'rvUploadImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'btnAddImg' and method 'onViewClicked'");
    target.btnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'btnAddImg'", ImageButton.class);
    viewBtnAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_for_repair_commit, "field 'btnReportForRepairCommit' and method 'onViewClicked'");
    target.btnReportForRepairCommit = Utils.castView(view, R.id.btn_report_for_repair_commit, "field 'btnReportForRepairCommit'", Button.class);
    viewBtnReportForRepairCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etContactsPhone = Utils.findRequiredViewAsType(source, R.id.et_contacts_phone, "field 'etContactsPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of touching the
    // activity again.
    ComplaintsAndSuggestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
    target.icBack = null;
    target.tvTitle = null;
    target.fl = null;
    target.etAddressDisc = null;
    target.etQuestionContent = null;
    target.tvInputTextCount = null;
    target.rvUploadImg = null;
    target.btnAddImg = null;
    target.btnReportForRepairCommit = null;
    target.etContactsPhone = null;

    // Listeners are removed through the kept references, because the activity fields no longer
    // point at these views.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewBtnAddImg.setOnClickListener(null);
    viewBtnAddImg = null;
    viewBtnReportForRepairCommit.setOnClickListener(null);
    viewBtnReportForRepairCommit = null;
  }
}
