/*
 * Runs a silent face-liveness check on a camera screen and turns the SDK callbacks into on-screen
 * hints and an activity result. Face status updates pick one hint text and image for the views
 * that subclasses supply. A success with frames mirrors the first frame's image and writes it as a
 * JPEG on one background HandlerThread. A second thread waits for that write, sets the result with
 * IMAGE_PATH or a CAUSE, and finishes. Other outcomes set a result code at once, with a CAUSE on
 * failure and on camera open failure; disposeHandler tears down both threads and any pending
 * write, and runs before each new save and in onDestroy.
 */
package com.fenretix.sdk.wepay.features.sensetime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretix.sdk.tracker.UserBehaviorTrackService;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sensetime260.BaseSensetimeDecorationActivity;
import com.fenretix.sensetime260.utils.ImageUtil;
import com.fenretix.utils.extentions.AndroidX;
import com.fenretix.utils.extentions.MapX;
import com.fenretix.utils.extentions.ObjectX;
import com.sensetime.senseid.sdk.liveness.silent.CloudInfo;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.LivenessResult;
import com.sensetime.senseid.sdk.liveness.silent.SignedObject;
import com.sensetime.senseid.sdk.liveness.silent.VerifiedFrame;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;

import p.a.y.e.a.s.e.wbx.ps.SenseCamera;

public abstract class BaseWbxSilentLivenessActivity extends BaseSensetimeDecorationActivity {

    /**
     * Builds the camera with facing value 1 and a 640x480 preview size.
     */
    @Override
    public SenseCamera.Builder getSenseCameraBuilder() {
        return new SenseCamera.Builder(this)
                .setFacing(1)
                .setPreviewSize(640, 480);
    }

    @Override
    public void onCheckPermissionFailure() {
        setResult(2);
        finish();
    }

    /**
     * Result 3 carries the CAUSE text looked up for code 3, and finish is skipped when the
     * activity is already finishing.
     */
    @Override
    public void onOpenFailure(Exception e) {
        Intent data = new Intent();
        data.putExtra("CAUSE", getString(SensetimeUtils.resultCodeToStringRes(3)));
        setResult(3, data);
        AndroidX.showToast(this, R.string.wbx_sdk_error_camera_init_fail);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSensetimeOnlineCheckBegin() {

    }

    /**
     * The checks run in a fixed priority: tracking status 1, pitch -1, tracking status 2, any
     * occlusion, pitch 1, and otherwise the detecting hint. Only the first match updates the
     * views, so a face that is both out of bounds and occluded shows only the out-of-bounds hint.
     */
    @Override
    public void onSensetimeFaceStatusChanged(int trackingStatus,
                                                FaceOcclusion faceOcclusion, int pitch, int yaw) {
        TextView textView = getNoteTextView();
        ImageView imageView = getNoticeImage();
        if (trackingStatus == 1) {
            ObjectX.safeRun(textView, v -> v.setText(R.string.wbx_sdk_common_tracking_missed));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_notice_silent));
        } else if (pitch == -1) {
            ObjectX.safeRun(textView, v -> v.setText(R.string.wbx_sdk_common_face_too_close));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_closeto_silent));
        } else if (trackingStatus == 2) {
            ObjectX.safeRun(textView, v -> v.setText(R.string.wbx_sdk_common_tracking_out_of_bound));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_notice_silent));
        } else if (faceOcclusion.isOcclusion()) {
            // b0 records whether a part name was already appended, so the separator goes only
            // between names; with brow and mouth at status 2 this gives the brow text, the
            // separator, then the mouth text, placed inside the covered-message format.
            StringBuilder sb = new StringBuilder();
            boolean b0 = false;
            if (faceOcclusion.getBrowOcclusionStatus()
                    == 2) {
                sb.append(getString(R.string.wbx_sdk_common_tracking_covered_brow));
                b0 = true;
            }
            if (faceOcclusion.getEyeOcclusionStatus()
                    == 2) {
                sb.append(b0 ? "、" : "")
                        .append(getString(R.string.wbx_sdk_common_tracking_covered_eye));
                b0 = true;
            }
            if (faceOcclusion.getNoseOcclusionStatus()
                    == 2) {
                sb.append(b0 ? "、" : "")
                        .append(getString(R.string.wbx_sdk_common_tracking_covered_nose));
                b0 = true;
            }
            if (faceOcclusion.getMouthOcclusionStatus()
                    == 2) {
                sb.append(b0 ? "、" : "")
                        .append(getString(R.string.wbx_sdk_common_tracking_covered_mouth));
            }
            ObjectX.safeRun(textView, v -> v.setText(getString(R.string.wbx_sdk_common_tracking_covered, sb.toString())));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_notice_silent));
        } else if (pitch == 1) {
            ObjectX.safeRun(textView, v -> v.setText(R.string.wbx_sdk_common_face_too_far));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_faraway_silent));
        } else {
            ObjectX.safeRun(textView, v -> v.setText(R.string.wbx_sdk_common_detecting));
            ObjectX.safeRun(imageView, v -> v.setImageResource(R.drawable.wbx_sdk_common_ic_detection_silent));
        }
    }

    public abstract TextView getNoteTextView();

    public abstract ImageView getNoticeImage();

    @Override
    public void onSensetimeSuccess(LivenessResult sensetimeResult, CloudInfo cloudInfo) {
        // The frame list is typed as Object and cast to List wherever it is read.
        Object _frames = sensetimeResult.getFrameList();
        ResultCode _code = sensetimeResult.getResultCode();

        /* 埋点 */
        HashMap<Object, Object> _args = MapX.toMap(
                new Pair<>("framesNotEmpty", (_frames != null && !((List<?>) _frames).isEmpty())),
                new Pair<>("resultCode", _code),
                new Pair<>("cloudCode", cloudInfo != null ? cloudInfo.getCloudCode() : 0),
                new Pair<>("livenessScore", cloudInfo != null ? cloudInfo.getLivenessScore() : 0d),
                new Pair<>("requestId", cloudInfo != null ? cloudInfo.getRequestId() : ""),
                new Pair<>("statusCode", cloudInfo != null ? cloudInfo.getStatusCode() : 0)
        );
        UserBehaviorTrackService.point("SENSETIME-SUCCESS", "活体认证成功", _args);

        // Only a non-empty frame list leads to saving an image; otherwise the SDK result code is
        // converted below and the activity finishes at once.
        if (_frames != null && !((List<?>) _frames).isEmpty()) {
            VerifiedFrame _frame = (VerifiedFrame) ((List<?>) _frames).get(0);
            SignedObject _signed = _frame.getImage();
            // Decodes the first frame's signed image bytes, then scale(-1, 1) flips the picture
            // left to right into a new filtered bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(_signed.getContent(), 0, _signed.getContent().length);
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            final Bitmap canvasBitmap = Bitmap.createBitmap(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            File _saved = new File(getFilesDir(), "sensetime" + File.separator
                    + "silent_liveness" + File.separator
                    + "silent_liveness_image.jpg");
            // A file left from an earlier run is removed first, so the later saved.exists() checks
            // reflect only this save.
            if (_saved.exists()) {
                _saved.delete();
            }
            final File saved = _saved;
            // Runs on the task thread and returns 0 without writing if the activity is finishing
            // or destroyed. Otherwise it writes the bitmap and returns 1 when the file exists
            // afterwards; the loader ignores this value and checks the file itself.
            FutureTask<Integer> task = new FutureTask<>(() -> {
                int _result = 0;
                if (isFinishing() || isDestroyed()) {
                    return _result;
                }
                ImageUtil.saveBitmapToFile(canvasBitmap, saved.getPath());

                if (saved.exists()) {
                    _result = 1;
                }
                return _result;
            });
            // Tears down the threads and pending task of any earlier run, so the fields then refer
            // only to this run's threads.
            disposeHandler();
            taskHandlerThread = new HandlerThread(":PROCESS_SENSETIME_TASK",
                    Process.THREAD_PRIORITY_BACKGROUND);
            taskHandlerThread.start();
            taskHandler = new Handler(taskHandlerThread.getLooper());
            pendingTask = task;
            taskHandler.post(task);

            loaderHandlerThread = new HandlerThread(":PROCESS_SENSETIME_LOADER",
                    Process.THREAD_PRIORITY_BACKGROUND);
            loaderHandlerThread.start();
            loaderHandler = new Handler(loaderHandlerThread.getLooper());
            // Blocks the loader thread, not the main thread, until the write ends. A present file
            // gives -1 (RESULT_OK) with IMAGE_PATH, a missing one gives 3 with a CAUSE. Any
            // exception from get, cancellation included, cancels the task and also reports 3, and
            // finish runs in every case.
            loaderHandler.post(() -> {
                Intent data;
                int code;
                try {
                    task.get();
                    if (saved.exists()) {
                        code = -1;
                        data = new Intent().putExtra("IMAGE_PATH", saved.getPath());
                    } else {
                        code = 3;
                        data = new Intent().putExtra("CAUSE",
                                getString(SensetimeUtils.resultCodeToStringRes(code)));
                    }
                    setResult(code, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    task.cancel(true);
                    setResult(3, new Intent().putExtra("CAUSE",
                            getString(SensetimeUtils.resultCodeToStringRes(3))));
                } finally {
                    finish();
                }
            });
            // Returning here keeps the code below from setting a second result and finishing while
            // the save is still pending.
            return;
        }
        int code = SensetimeUtils.convertResultCode(_code);
        setResult(code);
        finish();
    }

    @Override
    public void onSensetimeFailure(LivenessResult sensetimeResult, CloudInfo cloudInfo) {
        /* 埋点 */
        HashMap<Object, Object> _args = MapX.toMap(
                new Pair<>("resultCode", sensetimeResult.getResultCode()),
                new Pair<>("cloudCode", cloudInfo != null ? cloudInfo.getCloudCode() : 0),
                new Pair<>("livenessScore", cloudInfo != null ? cloudInfo.getLivenessScore() : 0d),
                new Pair<>("requestId", cloudInfo != null ? cloudInfo.getRequestId() : ""),
                new Pair<>("statusCode", cloudInfo != null ? cloudInfo.getStatusCode() : 0)
        );
        UserBehaviorTrackService.point("SENSETIME-FAILURE", "活体认证失败", _args);

        ResultCode resultCode = sensetimeResult.getResultCode();
        int code = SensetimeUtils.convertResultCode(resultCode);
        // A zero resource id makes CAUSE fall back to "errorCode:" followed by the ResultCode enum
        // name.
        int strRes = SensetimeUtils.resultCodeToStringRes(code);
        setResult(code, new Intent().putExtra("CAUSE",
                strRes != 0 ? getString(strRes) : "errorCode:" + resultCode.name()));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeHandler();
    }

    /**
     * Synchronized so teardown from onDestroy and from a new success run cannot interleave. Each
     * part has its own try, so one failure does not skip the rest, and the nulled fields make a
     * second call do nothing. removeCallbacksAndMessages(null) drops all queued work before
     * quitSafely stops each looper.
     */
    private synchronized void disposeHandler() {
        try {
            if (loaderHandler != null) {
                loaderHandler.removeCallbacksAndMessages(null);
                loaderHandler.getLooper().quitSafely();
                loaderHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (loaderHandlerThread != null) {
                loaderHandlerThread.quitSafely();
                loaderHandlerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (taskHandler != null) {
                taskHandler.removeCallbacksAndMessages(null);
                taskHandler.getLooper().quitSafely();
                taskHandler = null;
            }
            if (pendingTask != null) {
                // cancel(false) stops the write if it has not started, but does not interrupt one
                // already running.
                pendingTask.cancel(false);
                pendingTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (taskHandlerThread != null) {
                taskHandlerThread.quitSafely();
                taskHandlerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are replaced on each success run with frames and cleared by disposeHandler;
     * they are declared volatile.
     */
    private volatile Handler loaderHandler;
    private volatile HandlerThread loaderHandlerThread;
    private volatile Handler taskHandler;
    private volatile HandlerThread taskHandlerThread;
    private volatile FutureTask<Integer> pendingTask;
}
