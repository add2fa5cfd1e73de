package com.fenretix.sdk.wepay.features.payment;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.R;

/**
 * Tells that the face payment did not go through (message, and the server's cause when there is
 * one) and offers to scan the face again or to give up the face.
 */
public class ScanFacePaymentResultDialog extends AlertDialog {

    public ScanFacePaymentResultDialog(Activity activity, String message, String cause,
                                       Consumer<ScanFacePaymentResultDialog> onRetry,
                                       Consumer<ScanFacePaymentResultDialog> onCancel) {
        super(activity);
        setMessage(TextUtils.isEmpty(cause) ? message : message + "\n" + cause);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.wbx_sdk_scan_face_again),
                (dialog, which) -> onRetry.accept(this));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.wbx_sdk_cancel),
                (dialog, which) -> onCancel.accept(this));
    }
}
