/*
 * Connects ApplySuccessfulActivity's annotated views and click handler to its layout. The back
 * icon and the two title views are found and assigned. The back icon and bottom button each get a
 * debouncing listener that calls onViewClicked. unbind clears the fields and listeners and may run
 * only once.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class ApplySuccessfulActivity_ViewBinding implements Unbinder {
  public ApplySuccessfulActivity target;

  public View viewIcBack;

  public View viewBottomButton;

  @UiThread
  public ApplySuccessfulActivity_ViewBinding(final ApplySuccessfulActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id is resolved through the fully qualified SDK R class, the same class imported
    // above.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.welmebex.service.sdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInvitationSuccessful = Utils.findRequiredViewAsType(source, R.id.tvInvitationSuccessful, "field 'tvInvitationSuccessful'", TextView.class);
    // The bottom button has no field in the activity, so only the view is kept here, for unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.bottomButton, "method 'onViewClicked'");
    viewBottomButton = view;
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
    ApplySuccessfulActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvInvitationSuccessful = null;

    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
    viewBottomButton.setOnClickListener(null);
    viewBottomButton = null;
  }
}
