/*
 * Connects VerificationCodeActivity's annotated fields and click handler to its inflated layout.
 * The constructor finds each view by id, casts it to the field's type and assigns it. The confirm
 * button and back icon also get debouncing click listeners that call onClickView. unbind reverses
 * this once, clearing the fields and listeners.
 */
package com.velbevo.ccp.mvp.ui.module.verification;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmebex.service.sdk.R;
import com.wynsbin.vciv.VerificationCodeInputView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  public VerificationCodeActivity target;

  /**
   * Kept so unbind can remove the listener without looking the view up again.
   */
  public View viewBtnVerifyCodeOk;

  public View viewIcBack;

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when the id is absent; the quoted text names the
    // field in that message.
    target.tvVerifyCodePhoneNum = Utils.findRequiredViewAsType(source, R.id.tvVerifyCodePhoneNum, "field 'tvVerifyCodePhoneNum'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.btnVerifyCodeOk, "field 'btnVerifyCodeOk' and method 'onClickView'");
    target.btnVerifyCodeOk = Utils.castView(view, R.id.btnVerifyCodeOk, "field 'btnVerifyCodeOk'", Button.class);
    viewBtnVerifyCodeOk = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // processed, so a quick double tap yields one onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClickView'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A second call throws instead of doing nothing; target is cleared right after, so this check
    // holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyCodePhoneNum = null;
    target.etVerifyCode = null;
    target.btnVerifyCodeOk = null;
    target.tvCountDown = null;
    target.icBack = null;

    // Listeners are removed so the views no longer reach the activity through them.
    viewBtnVerifyCodeOk.setOnClickListener(null);
    viewBtnVerifyCodeOk = null;
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
