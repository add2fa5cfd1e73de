/*
 * Adapts BaseSensetime to the offline SDK, which needs only a license file and one detection
 * model. saveSensetimeFileToStorage copies whichever of the two is missing from the app's assets
 * into the storage directory on the IO handler. isSaveSensetimeFileToStorage reports whether both
 * files are in place. init hands their paths to the base class, along with a callback proxy that
 * wraps the caller's listener. start and stop do nothing for this version.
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

final public class SensetimeOffline110 extends BaseSensetime {

    /**
     * Static, so the last posted copy task is shared by all instances, and a new save request can
     * cancel one started from another instance.
     */
    private static volatile FutureTask<Integer> mPendingSaveTask;

    @Override
    public String getDetectionModelFileName() {
        return "SenseID_Silent_Liveness.model";
    }

    public SensetimeOffline110(Context context) {
        super(context, SensetimeVersion.OFFLINE_V110);
    }

    @Override
    public void init(Context context, OnProxyLivenessListener delegate) {
        // The key, secret and four extra model slots are null here; only the license and detection
        // model paths are given.
        super.init(
                context,
                null,
                null,
                new File(getStorageDir(), getLicenseFileName()).getPath(),
                new File(getStorageDir(), getDetectionModelFileName()).getPath(),
                null,
                null,
                null,
                null,
                OnLivenessListenerDelegate.newInstance(getSensetimeVersion(), delegate)
        );
    }

    @Override
    public void inputData(byte[] imageData, PixelFormat pixelFormat, Size size, Rect roi, boolean isMirror, int orientation) {
        super.inputData(imageData, pixelFormat, size, roi, isMirror, orientation);
    }

    @Override
    public void start() {
        //nothing to do
    }

    @Override
    public void stop() {
        //nothing to do
    }

    @Override
    public boolean isSaveSensetimeFileToStorage() {
        return new File(getStorageDir(), getLicenseFileName()).exists()
                && new File(getStorageDir(), getDetectionModelFileName()).exists();
    }

    @Override
    public FutureTask<Integer> saveSensetimeFileToStorage(Context context) {
        // Clearing the handler queue drops every pending runnable on it, not only copy tasks.
        // cancel(false) then marks any earlier task cancelled without interrupting a copy that is
        // already running.
        getIOHandler().removeCallbacksAndMessages(null);
        if (mPendingSaveTask != null) {
            mPendingSaveTask.cancel(false);
        }
        super.saveSensetimeFileToStorage(context);

        // Returns 0 without copying if the Activity is destroyed; any other Context is swapped for
        // its application context first. Files already present are skipped. An exception from a
        // copy is rethrown by get() inside an ExecutionException.
        FutureTask<Integer> futureTask = new FutureTask<>(() -> {
            Context copyContext = context;
            if (copyContext instanceof Activity) {
                if (((Activity) copyContext).isDestroyed()) {
                    return 0;
                }
            } else {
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

            return 1;
        });
        getIOHandler().post(futureTask);
        mPendingSaveTask = futureTask;
        return futureTask;
    }
}
