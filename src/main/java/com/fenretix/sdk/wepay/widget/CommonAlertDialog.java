package com.fenretix.sdk.wepay.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.fenretix.common.utils.function.Consumer;

/**
 * 通用提示框: a message with a confirm (positive) button and, when its text is not empty, a
 * cancel (negative) one. Either button closes the dialog and then runs its listener.
 */
public class CommonAlertDialog {

    private final AlertDialog mDialog;
    private Consumer<CommonAlertDialog> mOnConfirmClickListener;
    private Consumer<CommonAlertDialog> mOnCancleClickListener;
    private Integer mNegativeTextColor;

    public CommonAlertDialog(Context context, String message, String negative, String positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> onClick(mOnConfirmClickListener));
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> onClick(mOnCancleClickListener));
        }
        mDialog = builder.create();
    }

    private void onClick(Consumer<CommonAlertDialog> listener) {
        if (listener != null) {
            listener.accept(this);
        }
    }

    public void setNegativeTextColor(int color) {
        mNegativeTextColor = color;
    }

    public void setOnConfirmClickListener(Consumer<CommonAlertDialog> listener) {
        mOnConfirmClickListener = listener;
    }

    public void setOnCancleClickListener(Consumer<CommonAlertDialog> listener) {
        mOnCancleClickListener = listener;
    }

    public void show() {
        mDialog.show();
        Button negative = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null && mNegativeTextColor != null) {
            negative.setTextColor(mNegativeTextColor);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
