/*
 * Connects CommitSuccessActivity to its layout. The constructor looks up the back icon, title and
 * tip text views into the activity's fields, and routes clicks on the back icon, the close text
 * and the next text to onViewClicked. It keeps its own references to the three clickable views so
 * unbind can remove their listeners. unbind may run only once; a second call throws.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;

public class CommitSuccessActivity_ViewBinding implements Unbinder {
  public CommitSuccessActivity target;

  public View viewBack;

  public View viewClose;

  public View viewNext;

  @UiThread
  public CommitSuccessActivity_ViewBinding(final CommitSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and uses the description string in
    // its message.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvBackKeep only gets a field; the clickable close view uses a different id, R.id.tv_commit_back.
    target.tvBackKeep = Utils.findRequiredViewAsType(source, R.id.tv_commit_success_tip, "field 'tvBackKeep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_back, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the null check above and throws.
    this.target = null;

    target.icBack = null;
    target.tvTitle = null;
    target.tvBackKeep = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
