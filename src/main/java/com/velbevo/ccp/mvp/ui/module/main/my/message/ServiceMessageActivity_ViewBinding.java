/*
 * Connects the message activity's view fields to its inflated layout and routes clicks on the
 * back, add-image and commit views to onViewClick. Each of those three views is kept in its own
 * field so unbind can detach its listener. Unbind nulls the activity's view fields and these
 * references. It may run only once, because the cleared target makes a second call throw.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.message;

import android.view.View;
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

public class ServiceMessageActivity_ViewBinding implements Unbinder {
  public ServiceMessageActivity target;

  public View icBackView;

  public View btnAddImgView;

  public View btnCommitMessageView;

  @UiThread
  public ServiceMessageActivity_ViewBinding(final ServiceMessageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the exception thrown when the view is
    // missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", AppCompatImageView.class);
    icBackView = view;
    // The debouncing listener ignores a second click that arrives before the first is processed,
    // so a quick double tap on commit does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etQuestionContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field 'etQuestionContent'", EditText.class);
    target.tvInputTextCount = Utils.findRequiredViewAsType(source, R.id.tv_input_text_count, "field 'tvInputTextCount'", TextView.class);
    target.rvUploadImg = Utils.findRequiredViewAsType(source, R.id.rcv_upload_img, "field 'rvUploadImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_img, "field 'btnAddImg' and method 'onViewClick'");
    target.btnAddImg = Utils.castView(view, R.id.btn_add_img, "field 'btnAddImg'", ImageButton.class);
    btnAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_message, "field 'btnCommitMessage' and method 'onViewClick'");
    target.btnCommitMessage = Utils.castView(view, R.id.btn_commit_message, "field 'btnCommitMessage'", TextView.class);
    btnCommitMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMessageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the activity's fields means any view access after unbind fails visibly rather than
    // touching a detached view.
    target.icBack = null;
    target.tvTitle = null;
    target.etQuestionContent = null;
    target.tvInputTextCount = null;
    target.rvUploadImg = null;
    target.btnAddImg = null;
    target.btnCommitMessage = null;

    // Removing each listener drops the anonymous listener's reference back to the activity held by
    // the view.
    icBackView.setOnClickListener(null);
    icBackView = null;
    btnAddImgView.setOnClickListener(null);
    btnAddImgView = null;
    btnCommitMessageView.setOnClickListener(null);
    btnCommitMessageView = null;
  }
}
