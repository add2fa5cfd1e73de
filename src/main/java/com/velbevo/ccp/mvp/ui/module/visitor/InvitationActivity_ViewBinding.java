/*
 * Connects InvitationActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id and casts it into the matching activity field. It also gives the five
 * clickable views a debouncing listener that forwards to onViewClicked. Those five views are kept
 * here so unbind can detach their listeners and null the activity's fields exactly once.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  public InvitationActivity target;

  public View viewIcBack;

  public View viewEtVisitorTime;

  public View viewTvVisitorReason;

  public View viewBtnSubmit;

  public View viewBtnGuestAdd;

  /**
   * findRequiredView throws if an id is absent, so every id listed must exist in the source view
   * hierarchy. The activity's fields are therefore non-null from construction until unbind.
   */
  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etVisitorName = Utils.findRequiredViewAsType(source, R.id.etVisitorName, "field 'etVisitorName'", AppCompatEditText.class);
    target.etVisitorPhone = Utils.findRequiredViewAsType(source, R.id.etVisitorPhone, "field 'etVisitorPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.etVisitorTime, "field 'etVisitorTime' and method 'onViewClicked'");
    target.etVisitorTime = Utils.castView(view, R.id.etVisitorTime, "field 'etVisitorTime'", AppCompatTextView.class);
    viewEtVisitorTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvInviteVisitorInfo = Utils.findRequiredViewAsType(source, R.id.rvInviteVisitorInfo, "field 'rvInviteVisitorInfo'", RecyclerView.class);
    target.etGuestName = Utils.findRequiredViewAsType(source, R.id.etGuestName, "field 'etGuestName'", AppCompatEditText.class);
    target.etGuestPhone = Utils.findRequiredViewAsType(source, R.id.etGuestPhone, "field 'etGuestPhone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvVisitorReason, "field 'tvVisitorReason' and method 'onViewClicked'");
    target.tvVisitorReason = Utils.castView(view, R.id.tvVisitorReason, "field 'tvVisitorReason'", AppCompatTextView.class);
    viewTvVisitorReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit and add buttons have no activity field; this class holds the only references to
    // them, which unbind needs.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuestAdd, "method 'onViewClicked'");
    viewBtnGuestAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws instead of repeating the work. After the
   * first call the activity's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.etVisitorName = null;
    target.etVisitorPhone = null;
    target.etVisitorTime = null;
    target.rvInviteVisitorInfo = null;
    target.etGuestName = null;
    target.etGuestPhone = null;
    target.tvVisitorReason = null;

    // Listeners are removed through the stored views, since the activity fields were nulled above
    // and never referred to the submit and add buttons.
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewEtVisitorTime.setOnClickListener(null);
    viewEtVisitorTime = null;
    viewTvVisitorReason.setOnClickListener(null);
    viewTvVisitorReason = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnGuestAdd.setOnClickListener(null);
    viewBtnGuestAdd = null;
  }
}
