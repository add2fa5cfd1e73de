/*
 * Prepares the silent-liveness SDK and feeds it camera frames, while subclasses supply the camera,
 * the preview view and the reactions to results. onCreate copies the license and three model files
 * from the app assets into a private "assets" folder when they are missing, builds the camera, and
 * initializes SilentLivenessApi with those paths and an internal listener. When the SDK reports it
 * is initialized, the listener sets a crop rule, starts detection and raises mStartInputData,
 * which gates onPreviewFrame. An online check starting, or a success, lowers the flag so no more
 * frames are passed. Across the lifecycle, onStart opens the preview, onResume and onPause attach
 * and detach the frame callback, onStop stops and releases the preview, and onDestroy releases the
 * SDK.
 */
package com.fenretix.sensetime260;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sensetime260.camera.SenseCameraPreview;
import com.fenretix.sensetime260.utils.FileUtil;
import com.sensetime.senseid.sdk.liveness.silent.CloudInfo;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.LivenessResult;
import com.sensetime.senseid.sdk.liveness.silent.OnAdvancedLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.type.ImageCropRule;
import com.sensetime.senseid.sdk.liveness.silent.type.ImageProcessRule;

import java.io.File;

import p.a.y.e.a.s.e.wbx.ps.SenseCamera;

/**
 * 商汤应用基类
 */
public abstract class BaseSensetimeActivity extends AppCompatActivity implements Camera.PreviewCallback, SenseCameraPreview.OpenFailureListener {

    public static final String LICENSE_FILE_NAME = "SenseID_Liveness_Silent.lic";
    public static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";
    public static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";
    public static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";

    /**
     * Built in onCreate from the subclass builder and null before that, which is why the lifecycle
     * methods check it.
     */
    private SenseCamera mSenseCamera;
    /**
     * Set in onInitialized and cleared in onOnlineCheckBegin and onSuccess; onPreviewFrame reads
     * it on every frame.
     */
    private boolean mStartInputData;
    private final OnAdvancedLivenessListener mLivenessListener = new OnAdvancedLivenessListener() {
        // Starts at 0, so the first status change is always forwarded because elapsed time since
        // boot is far above 300 ms.
        public long lastFaceStatusTime;

        @Override
        public void onFaceStatusChanged(int facePostureStatus, FaceOcclusion faceOcclusion, int mouthStatus, int eyeStatus) {
            // Throttles status updates to one per 300 ms unless facePostureStatus is 0, which
            // always passes; forwarded at 1000 ms, a status of 3 at 1200 ms is dropped and one at
            // 1350 ms goes through.
            if (SystemClock.elapsedRealtime() - lastFaceStatusTime < 300 && facePostureStatus != 0)
                return;
            BaseSensetimeActivity.this.onSensetimeFaceStatusChanged(facePostureStatus, faceOcclusion, mouthStatus, eyeStatus);
            // The timestamp is taken after the subclass has handled the change, so the 300 ms
            // window starts when handling ends.
            lastFaceStatusTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onFailure(LivenessResult livenessResult, CloudInfo cloudInfo) {
            BaseSensetimeActivity.this.onSensetimeFailure(livenessResult,cloudInfo);
        }

        @Override
        public void onInitialized() {
            // The crop rule is set before start, so it applies to every frame passed in after
            // detection begins.
            SilentLivenessApi.setImageProcessRule(new ImageProcessRule.Configure().setImageCropRule(new ImageCropRule(2f, 1.2f).setOffsetX(0).setOffsetY(-40).setCrop(true)).build());
            SilentLivenessApi.start();
            // From here on onPreviewFrame hands frames to the SDK.
            mStartInputData = true;
        }

        @Override
        public void onOnlineCheckBegin() {
            // Stops frame input while the online check runs.
            mStartInputData = false;
            BaseSensetimeActivity.this.onSensetimeOnlineCheckBegin();
        }

        @Override
        public void onSuccess(LivenessResult livenessResult, CloudInfo cloudInfo) {
            mStartInputData = false;
            BaseSensetimeActivity.this.onSensetimeSuccess(livenessResult,cloudInfo);
        }
    };


    public abstract void onSensetimeFaceStatusChanged(int facePostureStatus, FaceOcclusion occlusion, int mouthStatus, int eyeStatus);

    public abstract void onSensetimeFailure(LivenessResult livenessResult, CloudInfo cloudInfo);

    public abstract void onSensetimeSuccess(LivenessResult livenessResult, CloudInfo cloudInfo);

    public abstract void onSensetimeOnlineCheckBegin();

    public abstract SenseCamera.Builder getSenseCameraBuilder();

    public abstract SenseCameraPreview getSenseCameraPreview();

    public boolean isStartInputData() {
        return mStartInputData;
    }

    /**
     * Uses the manifest meta-data string under LIC_NAME_META_DATA_KEY when it is present and
     * non-empty, and otherwise LICENSE_FILE_NAME; a NameNotFoundException is only printed and the
     * default is returned.
     */
    public String getLicenseFileName() {

        String file = LICENSE_FILE_NAME;

        try {
            Bundle bundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = bundle != null ? bundle.getString(LIC_NAME_META_DATA_KEY) : null;
            if (!TextUtils.isEmpty(name))
                file = name;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return file;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies live under filesDir/assets, and the SDK is given their absolute paths.
        File assetsFile = new File(getFilesDir(), "assets");

        File licenseFile = new File(assetsFile, getLicenseFileName());
        File detectionModel = new File(assetsFile, DETECTION_MODEL_FILE_NAME);
        File alignmentModel = new File(assetsFile, ALIGNMENT_MODEL_FILE_NAME);
        File frameSelectorModel = new File(assetsFile, FRAME_SELECTOR_MODEL_FILE_NAME);

        // A file is copied only when it is absent, so an existing copy is kept even if the bundled
        // asset differs.
        if (!licenseFile.exists())
            FileUtil.copyAssetsToFile(this, getLicenseFileName(), licenseFile.getPath());
        if (!detectionModel.exists())
            FileUtil.copyAssetsToFile(this, DETECTION_MODEL_FILE_NAME, detectionModel.getPath());
        if (!alignmentModel.exists())
            FileUtil.copyAssetsToFile(this, ALIGNMENT_MODEL_FILE_NAME, alignmentModel.getPath());
        if (!frameSelectorModel.exists())
            FileUtil.copyAssetsToFile(this, FRAME_SELECTOR_MODEL_FILE_NAME, frameSelectorModel.getPath());


        // Built before init so that onStart and onPreviewFrame already have a camera to use.
        this.mSenseCamera = getSenseCameraBuilder().build();

        // Results come back through mLivenessListener, which drives mStartInputData and the
        // abstract callbacks.
        SilentLivenessApi.init(this,
                licenseFile.getAbsolutePath(),
                detectionModel.getAbsolutePath(),
                alignmentModel.getAbsolutePath(),
                null,
                frameSelectorModel.getAbsolutePath(),
                this.mLivenessListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is detached so no frame is fed while paused.
        // onResume attaches it again.
        if (mSenseCamera != null) mSenseCamera.setPreviewCallback(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The preview is stopped before the camera is released.
        getSenseCameraPreview().stopPreview();
        getSenseCameraPreview().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SilentLivenessApi.release();
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames are dropped until the SDK has started and once the activity is finishing.
        if (isStartInputData() && !isFinishing()) {
            if (mSenseCamera != null) {
                // The size is read on each frame, and the Rect covers the whole frame, so the full
                // image is analyzed.
                int width = mSenseCamera.getPreviewSize().getWidth();
                int height = mSenseCamera.getPreviewSize().getHeight();
                SilentLivenessApi.inputData(bytes,
                        PixelFormat.NV21,
                        new Size(width, height),
                        new Rect(0, 0, width, height),
                        true, mSenseCamera.getRotation());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSenseCamera != null) mSenseCamera.setPreviewCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the camera is opened again after each onStop release.
        getSenseCameraPreview().open(mSenseCamera, this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }


    static {
        try {
            // Loaded once when the class is initialized; a failure is only printed and class
            // loading continues.
            System.loadLibrary("silent_liveness_fortified");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private static final String LIC_NAME_META_DATA_KEY = "com.fenretix:android-sensetime:lic";


}
