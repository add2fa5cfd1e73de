/*
 * Base activity that loads the silent-liveness native library, creates a Sensetime instance in
 * onCreate and drives its lifecycle. Initialization either runs at once or first waits on a worker
 * thread for a model file to be saved. A fallback 1.5 s later reports initialization if no
 * callback has arrived by then. Liveness callbacks reach the subclass through an inner proxy
 * listener, which also records initialization and starts detection. Start and stop are queued on a
 * single worker HandlerThread so they run in order after any pending save, and onDestroy shuts
 * that thread down before releasing Sensetime.
 */
package com.fenretix.sensetime.platform;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.common.utils.extentions.ObjectX;
import com.fenretix.common.utils.property.Lazy;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sensetime.Sensetime;
import com.fenretix.sensetime.SensetimeProxy;
import com.fenretix.sensetime.liveness.OnProxyLivenessListener;
import com.fenretix.sensetime.merge.EhkFaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public abstract class BaseEhkSensetimeActivity extends AppCompatActivity implements OnProxyLivenessListener {

    static {
        // A load failure is printed and swallowed, so the class itself still initializes.
        try {
            System.loadLibrary("silent_liveness_fortified");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * The thread name includes this instance's hash code, so threads of separate activity
     * instances get different names. The thread is not started here.
     */
    private final HandlerThread mHandlerThread = new HandlerThread(String.format(Locale.CHINA, ":WBX_SENSETIME_PAGE_WORK_THREAD_%d", hashCode()),
            Process.THREAD_PRIORITY_DEFAULT);
    /**
     * The supplier starts the thread and builds a Handler on its looper, so no thread runs until
     * getWorkHandler is first called.
     */
    private final Lazy<Handler> mWorkHandlerLazy = new Lazy<>(() -> {
        mHandlerThread.start();
        return new Handler(mHandlerThread.getLooper());
    });
    /**
     * Both flags are volatile, so a write on one thread (a liveness callback or the setter) is
     * seen by reads on another, such as the UI-thread fallback or the frame handler.
     */
    private volatile boolean isRunInitialized;
    private volatile boolean startWorkingOnSensetime;
    private Sensetime mSensetime;

    public Sensetime getSensetime() {
        return mSensetime;
    }

    public Handler getWorkHandler() {
        return mWorkHandlerLazy.getValue();
    }

    /**
     * 是否开始静默活体工作，外部可以主动控制开始和关闭静默活体
     * 防止每一帧的图像回调都去处理静默活体
     *
     * @return 正在工作
     */
    public boolean isStartWorkingOnSensetime() {
        return startWorkingOnSensetime;
    }

    /**
     * A back press finishes the activity directly, without going through the superclass's
     * handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 静默活体初始化过程回调
     */
    private final OnProxyLivenessListener mOnProxyLivenessListenerProxy = new OnProxyLivenessListener() {
        @Override
        public void onDetectOver(ResultCode resultCode, byte[] imageBestByteArray, List videoFramesByteArrays, Rect faceRect) {
            // Each callback except onInitialized forwards its arguments unchanged to the
            // activity's own implementation of the same interface.
            BaseEhkSensetimeActivity.this.onDetectOver(resultCode, imageBestByteArray, videoFramesByteArrays, faceRect);
        }

        @Override
        public void onError(ResultCode resultCode) {
            BaseEhkSensetimeActivity.this.onError(resultCode);
        }

        @Override
        public void onFaceStatusChanged(int state, EhkFaceOcclusion occlusion, int faceDistance, int lightIntensity) {
            BaseEhkSensetimeActivity.this.onFaceStatusChanged(state, occlusion, faceDistance, lightIntensity);
        }

        @Override
        public void onFailure(ResultCode resultCode, String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent) {
            BaseEhkSensetimeActivity.this.onFailure(resultCode, imageDeltaB64Bytes, silentIndirLiveness, occludedFacePercent);
        }

        @Override
        public void onFailure(ResultCode resultCode, byte[] imageBestByteArray, List videoFramesByteArray_array, List<Rect> videoFramesRects_array, String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent) {
            BaseEhkSensetimeActivity.this.onFailure(resultCode, imageBestByteArray, videoFramesByteArray_array, videoFramesRects_array, imageDeltaB64Bytes, silentIndirLiveness, occludedFacePercent);
        }

        // This is the only callback that does more than forward. It sets the flag that disarms the
        // delayed fallback and starts Sensetime before the subclass is told, so the subclass sees
        // detection already started.
        @Override
        public void onInitialized() {
            isRunInitialized = true;
            ObjectX.safeRun(mSensetime, Sensetime::start);
            BaseEhkSensetimeActivity.this.onInitialized();
        }

        @Override
        public void onOnlineCheckBegin() {
            BaseEhkSensetimeActivity.this.onOnlineCheckBegin();
        }

        @Override
        public void onStatusUpdate(int state, EhkFaceOcclusion occlusion, int faceDistance) {
            BaseEhkSensetimeActivity.this.onStatusUpdate(state, occlusion, faceDistance);
        }

        @Override
        public void onSuccess(byte[] imageBestB64Bytes, String imageDeltaB64Bytes, int silentIndirLiveness, int lightIntensity) {
            BaseEhkSensetimeActivity.this.onSuccess(imageBestB64Bytes, imageDeltaB64Bytes, silentIndirLiveness, lightIntensity);
        }

        @Override
        public void onSuccess(byte[] imageBestByteArray, List<byte[]> videoFramesByteArray, List<Rect> videoFramesRects_array, String imageDeltaB64Bytes, int silentIndirLiveness, int occludedFacePercent) {
            BaseEhkSensetimeActivity.this.onSuccess(imageBestByteArray, videoFramesByteArray, videoFramesRects_array, imageDeltaB64Bytes, silentIndirLiveness, occludedFacePercent);
        }
    };

    /**
     * 延迟1.5s兼容实现初始化成功反馈
     */
    private final Runnable update = () -> {
        // This runs 1500 ms after init was requested. If the real callback has already set
        // isRunInitialized, nothing happens. Otherwise, unless the activity is finishing, the
        // proxy's onInitialized is invoked as if the SDK had reported it.
        if (!isRunInitialized) {
            if (!isFinishing()) {
                mOnProxyLivenessListenerProxy.onInitialized();
            }
        }
    };

    /**
     * 外部切换工作状态
     *
     * @param startWorkingOnSensetime 切换活体状态
     */
    public synchronized void setStartWorkingOnSensetime(boolean startWorkingOnSensetime) {
        // synchronized serializes writers only; readers rely on the volatile field and take no
        // lock.
        this.startWorkingOnSensetime = startWorkingOnSensetime;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frames are accepted from the start, and subclasses can pause processing with
        // setStartWorkingOnSensetime(false).
        startWorkingOnSensetime = true;

        mSensetime = SensetimeProxy.newInstance(this);
        // A null instance skips all initialization and leaves getSensetime returning null, which
        // the frame handler checks for.
        if (mSensetime != null) {
            // When the file is already saved, init runs here on the UI thread and the fallback is
            // armed at once.
            if (mSensetime.isSaveSensetimeFileToStorage()) {
                ObjectX.safeRun(mSensetime, sensetime -> sensetime.init(this, mOnProxyLivenessListenerProxy));
                getWindow().getDecorView().postDelayed(update, 1500);
            } else {
                // Otherwise the save runs off the UI thread. Because the worker handles messages
                // in order, the start that onResume posts afterwards waits until this task ends.
                getWorkHandler().post(() -> {
                    if (!isFinishing()) {
                        // noinspection ConstantConditions
                        FutureTask<Integer> future = mSensetime.saveSensetimeFileToStorage(BaseEhkSensetimeActivity.this);
                        if (future != null) {
                            try {
                                // This waits at most 3 s. A slower save throws TimeoutException,
                                // and a failed or interrupted save throws too; all of these land
                                // in the catch. For example, a save that takes 4 s ends up in the
                                // catch after 3 s, and the task is cancelled with interruption.
                                future.get(3, TimeUnit.SECONDS);
                                ObjectX.safeRun(mSensetime, sensetime -> sensetime.init(this, mOnProxyLivenessListenerProxy));
                                getWindow().getDecorView().postDelayed(update, 1500);
                            } catch (Exception e) {
                                e.printStackTrace();
                                future.cancel(true);

                                Toast.makeText(this, R.string.ehk_sensetime_failure_init, Toast.LENGTH_SHORT)
                                        .show();
                                // finish is posted to the UI thread because this code runs on the
                                // worker.
                                runOnUiThread(this::finish);
                            }
                        } else {
                            // A null future means no save task was returned, so the activity shows
                            // a message and closes.
                            Toast.makeText(this, R.string.ehk_sensetime_failure_init_save_file, Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        }
                    }
                });
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending fallback so onInitialized cannot fire after destruction.
        getWindow().getDecorView().removeCallbacks(update);
        try {
            // Queued start and stop tasks are discarded before the looper quits. Each teardown
            // step has its own catch, so Sensetime is still released if one step throws.
            getWorkHandler().removeCallbacksAndMessages(null);
            getWorkHandler().getLooper().quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Quits the same looper again, this time through the thread, wrapped separately.
            mHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObjectX.safeRun(mSensetime, Sensetime::release);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop and start go through the worker queue, so they run in call order and behind any
        // pending save task, not on the UI thread.
        getWorkHandler().post(() -> ObjectX.safeRun(mSensetime, Sensetime::stop));
    }

    @Override
    public void onResume() {
        super.onResume();
        getWorkHandler().post(() -> ObjectX.safeRun(mSensetime, Sensetime::start));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
