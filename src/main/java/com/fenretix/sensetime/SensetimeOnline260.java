/*
 * Adapts BaseSensetime to the ONLINE_V260 configuration, whose callback interface is the advanced
 * listener named in SensetimeVersion. init passes a null key and secret, the license, the
 * detection model and three further model paths, and null in the last model slot.
 * isSaveSensetimeFileToStorage and saveSensetimeFileToStorage check and copy six files, including
 * M_Liveness_Antispoofing.model. The copy runs from assets into the storage directory on the IO
 * handler.
 */
package com.fenretix.sensetime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.fenretix.sensetime.liveness.OnProxyLivenessListener;
import com.fenretix.sensetime.utils.FileUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.util.concurrent.FutureTask;

final public class SensetimeOnline260 extends BaseSensetime {
    /**
     * Static and volatile, and shared by all instances; it holds the most recently posted copy
     * task so the next request can cancel it.
     */
    private static volatile FutureTask<Integer> mSaveTask;

    @Override
    public String getDetectionModelFileName() {
        return "M_Detect_Hunter_SmallFace.model";
    }

    public SensetimeOnline260(Context context) {
        super(context, SensetimeVersion.ONLINE_V260);
    }

    @Override
    public void init(Context context, OnProxyLivenessListener delegate) {
        // The callback proxy comes from OnLivenessListenerDelegate, which for this version unwraps
        // result objects through reflective getters. It is null if proxy creation failed.
        super.init(
                context,
                null,
                null,
                new File(getStorageDir(), getLicenseFileName()).getPath(),
                new File(getStorageDir(), getDetectionModelFileName()).getPath(),
                new File(getStorageDir(), "M_Align_occlusion.model").getPath(),
                new File(getStorageDir(), "M_Face_Quality.model").getPath(),
                new File(getStorageDir(), "M_Liveness_Cnn_half.model").getPath(),
                null,
                OnLivenessListenerDelegate.newInstance(getSensetimeVersion(), delegate)
        );
    }

    @Override
    public void inputData(byte[] imageData, PixelFormat pixelFormat, Size size, Rect roi, boolean isMirror, int orientation) {
        super.inputData(imageData, pixelFormat, size, roi, isMirror, orientation);
    }

    @Override
    public boolean isSaveSensetimeFileToStorage() {
        // Requires all six files, checked in the order they are copied.
        return new File(getStorageDir(), getLicenseFileName()).exists()
                && new File(getStorageDir(), getDetectionModelFileName()).exists()
                && new File(getStorageDir(), "M_Align_occlusion.model").exists()
                && new File(getStorageDir(), "M_Face_Quality.model").exists()
                && new File(getStorageDir(), "M_Liveness_Cnn_half.model").exists()
                && new File(getStorageDir(), "M_Liveness_Antispoofing.model").exists();
    }

    @Override
    public FutureTask<Integer> saveSensetimeFileToStorage(Context context) {
        // Here the previous task is cancelled before the handler queue is cleared. cancel(false)
        // does not interrupt a copy already running, and clearing the queue also discards any
        // other pending runnables.
        if (mSaveTask != null) {
            mSaveTask.cancel(false);
        }
        getIOHandler().removeCallbacksAndMessages(null);
        super.saveSensetimeFileToStorage(context);

        // Returns 0 if the Activity is already destroyed; otherwise it copies each missing file
        // and returns 1. An exception from a copy surfaces from get() as an ExecutionException.
        FutureTask<Integer> futureTask = new FutureTask<>(() -> {
            Context copyContext = context;
            if (copyContext instanceof Activity) {
                if (((Activity) copyContext).isDestroyed()) {
                    return 0;
                }
            } else {
                // A non-Activity context is swapped for the application context, which does not
                // depend on the caller's Activity.
                copyContext = copyContext.getApplicationContext();
            }

            final File license = new File(getStorageDir(), getLicenseFileName());
            if (!license.exists()) {
                FileUtil.copyAssetsToFile(copyContext, getLicenseFileName(), license.getPath());
            }

            final File detectModel = new File(getStorageDir(), getDetectionModelFileName());
            if (!detectModel.exists()) {
                FileUtil.copyAssetsToFile(copyContext,getDetectionModelFileName(), detectModel.getPath());
            }

            final File align106 = new File(getStorageDir(), "M_Align_occlusion.model");
            if (!align106.exists()) {
                FileUtil.copyAssetsToFile(copyContext,"M_Align_occlusion.model", align106.getPath());
            }

            final File align25 = new File(getStorageDir(), "M_Face_Quality.model");
            if (!align25.exists()) {
                FileUtil.copyAssetsToFile(copyContext,"M_Face_Quality.model", align25.getPath());
            }

            final File detectClose = new File(getStorageDir(), "M_Liveness_Cnn_half.model");
            if (!detectClose.exists()) {
                FileUtil.copyAssetsToFile(copyContext,"M_Liveness_Cnn_half.model", detectClose.getPath());
            }

            final File liveness = new File(getStorageDir(), "M_Liveness_Antispoofing.model");
            if (!liveness.exists()) {
                FileUtil.copyAssetsToFile(copyContext,"M_Liveness_Antispoofing.model", liveness.getPath());
            }

            return 1;
        });
        // Recorded before posting, so the returned task is the one the next call cancels.
        mSaveTask = futureTask;
        getIOHandler().post(futureTask);
        return futureTask;
    }
}
