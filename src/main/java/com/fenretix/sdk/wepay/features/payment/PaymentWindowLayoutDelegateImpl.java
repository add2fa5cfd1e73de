/*
 * Drives the payment window views of the activity it is attached to. That activity must be a
 * WbxBizBaseAppCompatActivity, because the evoke's amount is read through its bundle.
 * onActivityCreated keeps the activity and binds the number keyboard to the password field; the
 * presenter, set later, only supplies the handler that post uses. postVisibleLayoutByPayAuthType
 * derives the title, the input views and the submit and mode-switch buttons from one
 * PayAuthTypeBizProxy. The enter and leave methods switch the window and the window's dim amount
 * synchronously.
 */
package com.fenretix.sdk.wepay.features.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenretix.common.utils.function.Blocker;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.kernel.biz.PayAuthTypeBizProxy;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxActivityLifecycleDelegateAdapter;
import com.fenretix.sdk.wepay.widget.EhkPasswordEditText;
import com.fenretix.sdk.wepay.widget.WbxNumberKeyboard;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.ObjectX;

/**
 * The cashier's payment window in {@code wbx_sdk_activity_payment}: it shows the evoke's amount,
 * the chosen way to pay and the input of the confirm mode: the password field with the number
 * keyboard (pay password), the face button (face scan), the button that asks for an SMS code
 * (KAPTCHA_AUTH), the code field with the keyboard (NEED_KAPTCHA). It moves in and out at once.
 */
public class PaymentWindowLayoutDelegateImpl extends WbxActivityLifecycleDelegateAdapter
        implements PaymentWindowLayoutDelegate {

    /**
     * Dim amount while the window is up; on leave it is kept when keepBackdrop is true, and 0
     * removes it.
     */
    private static final float BACKDROP_DIM = 0.5f;

    private WbxBizBaseAppCompatActivity mActivity;
    private CheckoutCounterPresenterApi mPresenterApi;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The cast throws ClassCastException for any other activity type.
        mActivity = (WbxBizBaseAppCompatActivity) activity;
        WbxNumberKeyboard keyboard = mActivity.findViewById(R.id.keyboardView);
        // Ties the custom keyboard's key presses to the password field, which is also the field
        // shown for NEED_KAPTCHA.
        keyboard.setEditText(mActivity.findViewById(R.id.passwordEdit));
    }

    @Override
    public boolean isWindowLayoutLeave() {
        // GONE and INVISIBLE both count as having left.
        return mActivity.findViewById(R.id.paymentWindowLayout).getVisibility() != View.VISIBLE;
    }

    @Override
    public void onPrimaryClipChanged() {
        AndroidX.hideSoftInputFromWindow(mActivity);
    }

    @Override
    public void postUpdatePaymentMethodLabel(CardBean card) {
        post(() -> {
            TextView label = mActivity.findViewById(R.id.paymentMethodLabel);
            label.setText(card != null ? card.getLabelName(mActivity)
                    : mActivity.getString(R.string.wbx_sdk_text_please_select_mode_of_payment_hint));
        });
    }

    @Override
    public void postVisibleLayoutByPayAuthType(PayAuthTypeBizProxy payAuth, Blocker afterShown) {
        post(() -> showLayoutByPayAuthType(payAuth, afterShown));
    }

    private void showLayoutByPayAuthType(PayAuthTypeBizProxy payAuth, Blocker afterShown) {
        // KAPTCHA_AUTH and NEED_KAPTCHA are kept as given, and every other value goes through
        // toWbxHttpServerStandardEnum. The views therefore follow the standard mode, while
        // switchable below looks at the raw payAuth.
        PayAuthTypeBizProxy mode = payAuth == PayAuthTypeBizProxy.KAPTCHA_AUTH || payAuth == PayAuthTypeBizProxy.NEED_KAPTCHA
                ? payAuth : payAuth.toWbxHttpServerStandardEnum();
        // Typed modes get the field and keyboard and no submit button. For example, NEED_KAPTCHA
        // gives the kaptcha title, shows field and keyboard, and hides submit and switch.
        // FACE_SCAN gives the face title, no field, a start-face submit and a switch offering the
        // password.
        boolean typed = mode == PayAuthTypeBizProxy.PAY_PASSWORD || mode == PayAuthTypeBizProxy.NEED_KAPTCHA;
        TextView title = mActivity.findViewById(R.id.paymentTitle);
        title.setText(mode == PayAuthTypeBizProxy.PAY_PASSWORD ? R.string.wbx_sdk_payment_title_password
                : mode == PayAuthTypeBizProxy.FACE_SCAN ? R.string.wbx_sdk_payment_title_face
                : R.string.wbx_sdk_payment_title_kaptcha);
        TextView amount = mActivity.findViewById(R.id.paymentAmount);
        amount.setText("¥" + mActivity.getWbxBundle().getEvoke().getPlusBO().getPaymentAccountBO().getAmount());
        EhkPasswordEditText edit = mActivity.findViewById(R.id.passwordEdit);
        // Cleared on every mode change, so digits typed for an earlier mode are not carried over.
        edit.setText("");
        edit.setVisibility(typed ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.keyboardView).setVisibility(typed ? View.VISIBLE : View.GONE);
        TextView submit = mActivity.findViewById(R.id.submitBtn);
        // UNKNOWN falls to the kaptcha title but gets neither input nor submit; KAPTCHA_AUTH is
        // the mode that shows submit with the send-code text.
        submit.setVisibility(typed || mode == PayAuthTypeBizProxy.UNKNOWN ? View.GONE : View.VISIBLE);
        submit.setText(mode == PayAuthTypeBizProxy.FACE_SCAN ? R.string.wbx_sdk_payment_start_face
                : R.string.wbx_sdk_payment_send_kaptcha);
        // Only a mode the user chose may be switched: not the FORCE_ ones, not an SMS code.
        boolean switchable = payAuth == PayAuthTypeBizProxy.PAY_PASSWORD || payAuth == PayAuthTypeBizProxy.FACE_SCAN;
        TextView switchMode = mActivity.findViewById(R.id.switchPaymentModeBtn);
        switchMode.setVisibility(switchable ? View.VISIBLE : View.GONE);
        switchMode.setText(payAuth == PayAuthTypeBizProxy.PAY_PASSWORD ? R.string.wbx_sdk_payment_use_face
                : R.string.wbx_sdk_payment_use_password);
        // afterShown runs only after every view is set, within the same posted run.
        ObjectX.safeRun(afterShown, Blocker::block);
    }

    /**
     * Runs an update on the main thread: through the presenter's UI handler once the presenter is
     * set (its pending posts end with it), at once before.
     */
    private void post(Blocker update) {
        if (mPresenterApi != null) {
            AndroidX.runOnUiThread(mPresenterApi.getUIHandler(), update);
        } else {
            AndroidX.runOnUiThread(update);
        }
    }

    @Override
    public void setCheckoutCounterPresenterApi(CheckoutCounterPresenterApi presenterApi) {
        mPresenterApi = presenterApi;
    }

    @Override
    public void setStillness(boolean still) {
        // These six views are toggled together; the title, amount and label keep their state.
        for (int id : new int[]{R.id.closeBtn, R.id.switchPaymentMethodBtn, R.id.passwordEdit, R.id.submitBtn,
                R.id.switchPaymentModeBtn, R.id.keyboardView}) {
            mActivity.findViewById(id).setEnabled(!still);
        }
    }

    @Override
    public void startPasswordKeyboardShowAnimate() {
        // Only switches the keyboard's visibility; the password field stays as it is.
        mActivity.findViewById(R.id.keyboardView).setVisibility(View.VISIBLE);
    }

    @Override
    public void startPasswordKeyboardHideAnimate() {
        mActivity.findViewById(R.id.keyboardView).setVisibility(View.GONE);
    }

    @Override
    public void startWindowLayoutEnterPageAnimate(Blocker onStart, Blocker onEnd) {
        ObjectX.safeRun(onStart, Blocker::block);
        // On enter the dim is set before the window shows; on leave the window hides first, then
        // the dim becomes BACKDROP_DIM or 0.
        mActivity.getWindow().setDimAmount(BACKDROP_DIM);
        mActivity.findViewById(R.id.paymentWindowLayout).setVisibility(View.VISIBLE);
        ObjectX.safeRun(onEnd, Blocker::block);
    }

    @Override
    public void startWindowLayoutLeavePageAnimate(boolean keepBackdrop, Blocker onStart, Blocker onEnd) {
        ObjectX.safeRun(onStart, Blocker::block);
        mActivity.findViewById(R.id.paymentWindowLayout).setVisibility(View.GONE);
        mActivity.getWindow().setDimAmount(keepBackdrop ? BACKDROP_DIM : 0f);
        ObjectX.safeRun(onEnd, Blocker::block);
    }
}
