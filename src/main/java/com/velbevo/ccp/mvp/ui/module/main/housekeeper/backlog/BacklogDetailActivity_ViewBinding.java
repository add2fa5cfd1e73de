/*
 * Connects BacklogDetailActivity's fields to the views of its layout and routes clicks on the
 * back, secondary and primary action views to onViewClicked. The constructor has to run before the
 * activity touches any bound field; it looks up each id and fails at once if one is missing.
 * unbind reverses that work once: it nulls the activity's view fields, detaches the three click
 * listeners and refuses a second call.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.ccp.R;

public class BacklogDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  public BacklogDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners later.
   */
  public View backView;

  public View secondaryActionView;

  public View primaryActionView;

  /**
   * source is the root view searched for every id; the constructor is meant to run on the UI
   * thread.
   */
  @UiThread
  public BacklogDetailActivity_ViewBinding(final BacklogDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent or the view is not of the
    // requested class, and the quoted field name appears in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInviteName = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tvInviteName'", TextView.class);
    target.tvInvitePhone = Utils.findRequiredViewAsType(source, R.id.tv_invite_phone, "field 'tvInvitePhone'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCardPic = Utils.findRequiredViewAsType(source, R.id.iv_card_pic, "field 'ivCardPic'", ImageView.class);
    target.ivAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'ivAuditStatus'", ImageView.class);
    target.tvVisitCompany = Utils.findRequiredViewAsType(source, R.id.tv_visit_company, "field 'tvVisitCompany'", TextView.class);
    target.tvVisitPhone = Utils.findRequiredViewAsType(source, R.id.tv_visit_phone, "field 'tvVisitPhone'", TextView.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    target.tvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'tvVisitAddress'", TextView.class);
    target.tvVisitReason = Utils.findRequiredViewAsType(source, R.id.tv_visit_reason, "field 'tvVisitReason'", TextView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_detail_pic, "field 'llPic'", LinearLayout.class);
    target.llSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_detail_suggestion, "field 'llSuggestion'", LinearLayout.class);
    target.llVisitCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_visit_company_info, "field 'llVisitCompanyInfo'", LinearLayout.class);
    target.llComDetailTime = Utils.findRequiredViewAsType(source, R.id.ll_com_detail_time, "field 'llComDetailTime'", LinearLayout.class);
    target.tvComInviteTime = Utils.findRequiredViewAsType(source, R.id.tv_com_invite_time, "field 'tvComInviteTime'", TextView.class);
    target.tvDetailApplyInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_apply_info, "field 'tvDetailApplyInfo'", TextView.class);
    target.tvDetailApplyName = Utils.findRequiredViewAsType(source, R.id.tv_detail_apply_name, "field 'tvDetailApplyName'", TextView.class);
    target.tvDetailApplyPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_apply_phone, "field 'tvDetailApplyPhone'", TextView.class);
    target.tvDetailApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_apply_time, "field 'tvDetailApplyTime'", TextView.class);
    target.tvDetailGuestInfo = Utils.findRequiredViewAsType(source, R.id.tv_detail_guest_info, "field 'tvDetailGuestInfo'", TextView.class);
    target.tvDetailGuestName = Utils.findRequiredViewAsType(source, R.id.tv_detail_guest_name, "field 'tvDetailGuestName'", TextView.class);
    target.tvDetailGuestPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_guest_phone, "field 'tvDetailGuestPhone'", TextView.class);
    target.llDetailPhone = Utils.findRequiredViewAsType(source, R.id.ll_detail_phone, "field 'llDetailPhone'", LinearLayout.class);
    target.llDetailTime = Utils.findRequiredViewAsType(source, R.id.ll_detail_time, "field 'llDetailTime'", LinearLayout.class);
    target.llDetailAddress = Utils.findRequiredViewAsType(source, R.id.ll_detail_address, "field 'llDetailAddress'", LinearLayout.class);
    target.llDetailReason = Utils.findRequiredViewAsType(source, R.id.ll_detail_reason, "field 'llDetailReason'", LinearLayout.class);
    // Looked up without a type because the field is a plain View.
    target.viewDetailLine = Utils.findRequiredView(source, R.id.view_detail_line, "field 'viewDetailLine'");
    // The quoted method name only feeds the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as the back view; onViewClicked tells the three views apart by id.
    view = Utils.findRequiredView(source, R.id.secondary_action_view, "method 'onViewClicked'");
    secondaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also routed to onViewClicked, where this id sends processBacklog with flag 1.
    view = Utils.findRequiredView(source, R.id.primary_action_view, "method 'onViewClicked'");
    primaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BacklogDetailActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected after the binding is
    // released.
    target.tvTitle = null;
    target.tvInviteName = null;
    target.tvInvitePhone = null;
    target.ivPic = null;
    target.ivCardPic = null;
    target.ivAuditStatus = null;
    target.tvVisitCompany = null;
    target.tvVisitPhone = null;
    target.tvVisitName = null;
    target.tvVisitTime = null;
    target.tvVisitAddress = null;
    target.tvVisitReason = null;
    target.llPic = null;
    target.llSuggestion = null;
    target.llVisitCompanyInfo = null;
    target.llComDetailTime = null;
    target.tvComInviteTime = null;
    target.tvDetailApplyInfo = null;
    target.tvDetailApplyName = null;
    target.tvDetailApplyPhone = null;
    target.tvDetailApplyTime = null;
    target.tvDetailGuestInfo = null;
    target.tvDetailGuestName = null;
    target.tvDetailGuestPhone = null;
    target.llDetailPhone = null;
    target.llDetailTime = null;
    target.llDetailAddress = null;
    target.llDetailReason = null;
    target.viewDetailLine = null;

    // Listeners are removed before the references are dropped, since each one holds the target and
    // would otherwise still call onViewClicked on it.
    backView.setOnClickListener(null);
    backView = null;
    secondaryActionView.setOnClickListener(null);
    secondaryActionView = null;
    primaryActionView.setOnClickListener(null);
    primaryActionView = null;
  }
}
