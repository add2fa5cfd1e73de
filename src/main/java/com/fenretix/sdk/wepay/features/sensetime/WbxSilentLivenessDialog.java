/*
 * A dialog-style liveness screen built on the base liveness activity. It supplies the layout,
 * camera preview and note text, shows no notice image, and adds CAUSE extras for the back action
 * and for permission failure. goSilentLivenessPage starts it for a result with the given request
 * code.
 */
package com.fenretix.sdk.wepay.features.sensetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.features.payment.CheckoutCounterActivity;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sensetime260.camera.SenseCameraPreview;
import com.fenretix.utils.extentions.ObjectX;
import com.fenretix.utils.extentions.ViewX;

/**
 * 静默活体
 */
public class WbxSilentLivenessDialog extends BaseWbxSilentLivenessActivity {

    public static void goSilentLivenessPage(Activity activity, int requestCode) {
        Intent silentLivenessIntent = new Intent(activity, WbxSilentLivenessDialog.class);
        // With SINGLE_TOP and CLEAR_TOP, an existing instance is reused and any activities above
        // it in the task are closed.
        silentLivenessIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(silentLivenessIntent, requestCode);
    }

    public TextView mNoteTextView = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbx_sdk_common_activity_liveness_silent_dialog2);

        getWindow().getAttributes().gravity = Gravity.CENTER;

        // Stored so getNoteTextView can hand it to the base class's status updates; it starts with
        // the tracking-missed hint.
        mNoteTextView = findViewById(R.id.linkface_txt_note);
        mNoteTextView.setText(R.string.wbx_sdk_common_tracking_missed);

        // The back text returns RESULT_CANCELED, whose value is 0, with the CAUSE text for that
        // code.
        ViewX.setOnClickRestrictedListener(v -> {
                    setResult(Activity.RESULT_CANCELED, new Intent()
                            .putExtra("CAUSE", getString(SensetimeUtils.resultCodeToStringRes(Activity.RESULT_CANCELED))));
                    finish();
                },
                new View[]{findViewById(R.id.linkface_txt_back)});
    }

    @Override
    public SenseCameraPreview getSenseCameraPreview() {
        return findViewById(R.id.camera_preview);
    }

    @Override
    public TextView getNoteTextView() {
        return mNoteTextView;
    }

    @Override
    public ImageView getNoticeImage() {
        // Returning null leaves the base status updates with no image view to change here.
        return null;
    }

    @Override
    public void onCheckPermissionFailure() {
        setResult(2, new Intent().putExtra("CAUSE",
                getString(SensetimeUtils.resultCodeToStringRes(2))));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: when WbxContext.getInstance().peekSecondActivity() returns a
        // CheckoutCounterActivity, the slientRL layout's background is set to transparent.
        ObjectX.safeRun(WbxContext.getInstance().peekSecondActivity(), v -> {
            if (v instanceof CheckoutCounterActivity) {
                findViewById(R.id.slientRL).setBackgroundColor(ContextCompat.getColor(this, R.color.wbx_sdk_transparent));
            }
        });
    }

}
