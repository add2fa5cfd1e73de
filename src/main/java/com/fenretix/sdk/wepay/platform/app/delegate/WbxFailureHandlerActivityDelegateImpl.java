/*
 * Shows a screen's loading dialog, failure toasts and alert dialogs. It keeps the screen from
 * onActivityCreated, so calls must come after that. The dialog work goes through
 * AndroidX.runOnUiThread. A single loading dialog is created lazily, reused for every show, and
 * dismissed and dropped when the screen is destroyed.
 */
package com.fenretix.sdk.wepay.platform.app.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.sdk.wepay.widget.CommonAlertDialog;
import com.fenretix.utils.extentions.AndroidX;

public class WbxFailureHandlerActivityDelegateImpl extends WbxActivityLifecycleDelegateAdapter implements WbxFailureHandlerActivityDelegate {

    private Activity mActivity;
    private Dialog mLoading;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    public void handlerLoading(boolean show) {
        AndroidX.runOnUiThread(() -> {
            // A finishing screen takes the else branch, so show = true then only hides an existing
            // dialog rather than opening a new one.
            if (show && !mActivity.isFinishing()) {
                if (mLoading == null) {
                    // Not cancelable, and given a transparent background so that only the progress
                    // spinner shows.
                    mLoading = new Dialog(mActivity);
                    mLoading.setContentView(new ProgressBar(mActivity));
                    mLoading.setCancelable(false);
                    mLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                mLoading.show();
            } else if (mLoading != null) {
                mLoading.dismiss();
            }
        });
    }

    @Override
    public void handleFailure(Failure failure) {
        handlerLoading(false);
        AndroidX.showToast(mActivity, failure.getCause());
    }

    @Override
    public void postShowAlertDialog(String message, String negative, String positive, Consumer<CommonAlertDialog> setup) {
        AndroidX.runOnUiThread(() -> {
            // A screen that is already finishing gets no dialog, and the message is dropped.
            if (mActivity.isFinishing()) {
                return;
            }
            CommonAlertDialog dialog = new CommonAlertDialog(mActivity, message, negative, positive);
            if (setup != null) {
                setup.accept(dialog);
            }
            dialog.show();
        });
    }
}
