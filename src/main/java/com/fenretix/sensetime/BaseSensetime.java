/*
 * Wraps a SenseTime silent-liveness SDK whose entry points differ by SensetimeVersion. init,
 * start, stop, release and runtimeMethod look up static methods on the version's target class by
 * reflection and invoke them, while inputData calls SilentLivenessApi directly. File work runs on
 * one HandlerThread that every instance shares through static fields and that getIOHandler creates
 * lazily. The save methods wrap their work in FutureTask objects posted to that thread, so callers
 * wait on the result with get(). Files live under a "sensetime" directory in the app's private
 * files dir, and subclasses supply the detection model file name.
 */
package com.fenretix.sensetime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.fenretix.sensetime.utils.ImageUtil;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class BaseSensetime implements Sensetime {

    private static final String TAG = "EHK-SENSETIME";
    /**
     * 默认SenseID活体检测License文件名
     */
    private static final String DEFAULT_LIC_NAME = "SenseID_Liveness_Silent.lic";
    /**
     * 用户活体检测结果图片
     */
    private static final String USER_LIVENESS_PORTRAIT_FILENAME = "silent_liveness_image.jpg";
    /**
     * application 中用于指定 license 文件名的 Meta-data 键
     */

    private static final String LIC_NAME_META_DATA_KEY = "com.fenretix:android-sensetime:lic";
    /**
     * SenseID的版本信息
     */
    private final SensetimeVersion version;
    /**
     * 独立的IO操作线程
     */
    private static volatile HandlerThread mIOHandlerThread;
    /**
     * IO Handler
     */
    private static volatile Handler mIOHandler;
    private final Context context;

    public BaseSensetime(Context context, SensetimeVersion version) {
        // Keeping the application context means that holding this object does not hold an
        // Activity.
        this.context = context.getApplicationContext();
        this.version = version;
        // targetClass is final and assigned here from the version; every reflective call in this
        // class except runtimeMethod uses this cached class.
        this.targetClass = version.getSdkTargetClass();
        // Calling getIOHandler here starts the shared IO thread as soon as any instance exists.
        Log.i(TAG, "init IO Handler = " + this.getIOHandler());
    }

    /**
     * 判断SenseID的IO操作线程是否需要开启新线程
     *
     * @return boolean true or false.
     */
    private boolean isIOThreadDead() {
        // A handler whose thread has died or quit counts as dead, so the next getIOHandler call
        // builds a fresh thread.
        return mIOHandler == null || mIOHandlerThread == null || !mIOHandlerThread.isAlive();
    }

    /**
     * 获取 SenseID检测模型文件名
     *
     * @return String 检测模型地址
     */

    public abstract String getDetectionModelFileName();

    /**
     * 获取 用于IO操作的Handler  请使用该Handler 执行SenseID的IO操作
     *
     * @return Handler IO Thread Handler
     */

    public Handler getIOHandler() {
        // This is double-checked locking on the class object. The volatile statics let the
        // unlocked check skip the lock once a live thread exists, and the locked recheck stops two
        // callers from starting two threads.
        if (this.isIOThreadDead()) {
            synchronized (BaseSensetime.class) {
                if (this.isIOThreadDead()) {
                    // The name includes the hash code of the instance that started the thread,
                    // even though all instances then use it.
                    String io_thread_name = String.format(Locale.CHINA, ":WBX_SENSETIME_IO_THREAD_%d", this.hashCode());
                    mIOHandlerThread = new HandlerThread(io_thread_name, Process.THREAD_PRIORITY_DEFAULT);
                    mIOHandlerThread.start();
                    mIOHandler = new Handler(mIOHandlerThread.getLooper());
                }
            }
        }
        return mIOHandler;
    }

    /**
     * 获取 License文件命名规则，如果application中的meta-data中有设置，便采用application中设置的
     *
     * @return String license名称
     */
    public String getLicenseFileName() {
        String licence_file_name = DEFAULT_LIC_NAME;
        try {
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // A null bundle, a missing key and an empty value all fall back to the default name.
            String temp = bundle != null ? bundle.getString(LIC_NAME_META_DATA_KEY) : null;
            if (!TextUtils.isEmpty(temp)) {
                licence_file_name = temp;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return licence_file_name;
    }

    public SensetimeVersion getSensetimeVersion() {
        return this.version;
    }

    /**
     * 获取目标Detection Class
     */

    private final transient Class<?> targetClass;

    /**
     * 获取 SenseID存储文件路径目录
     *
     * @return File 获取存放SenseID相关文件的地址目录
     */
    public File getStorageDir() {
        return new File(context.getFilesDir(), "sensetime");
    }

    @Override
    public File getUserLivenessPortraitFile() {
        return new File(this.getStorageDir(), "silent_liveness/" + BaseSensetime.USER_LIVENESS_PORTRAIT_FILENAME);
    }

    /**
     * 初始化Liveness检测所需的资源
     *
     * @param context  应用Context
     * @param apiKey   api key
     * @param secretKey secret key
     * @param leghr    Liveness detect and health liveness 参数
     * @param uuid     Liveness detect and health liveness 参数
     * @param checkID  Liveness detect and health liveness 参数
     * @param bizType  Liveness detect and health liveness 参数
     * @param token    Liveness detect and health liveness 参数
     * @param extra    health liveness 参数
     * @param callback 回调
     */
    public void init(Context context, String apiKey, String secretKey, String leghr, String uuid, String checkID, String bizType, String token, String extra, Object callback) {
        try {
            LinkedList<Object> params = new LinkedList<>();
            Method init = null;
            // Each case picks the init overload for that SDK version, and the order of values
            // added to params must match the parameter types listed, because invoke passes them by
            // position. ONLINE_V260 takes no api or secret key, OFFLINE_V110 takes only leghr,
            // uuid and the callback, and only ONLINE_V241 receives extra.
            switch (version) {
                case ONLINE_V260:
                    init = targetClass.getDeclaredMethod("init", Context.class, String.class, String.class,
                            String.class, String.class, String.class, version.getCallbackClass());
                    params.addAll(Arrays.asList(context, leghr, uuid, checkID, bizType, token, callback));
                    break;
                case ONLINE_V241:
                    init = targetClass.getDeclaredMethod("init", Context.class, String.class, String.class, String.class,
                            String.class, String.class, String.class, String.class, String.class, version.getCallbackClass());
                    params.addAll(Arrays.asList(context, apiKey, secretKey, leghr, uuid, checkID, bizType, token, extra, callback));
                    break;
                case OFFLINE_V110:
                    init = targetClass.getDeclaredMethod("init", Context.class, String.class, String.class, version.getCallbackClass());
                    params.addAll(Arrays.asList(context, leghr, uuid, callback));
                    break;
                default:
                    break;
            }
            if (init != null) {
                init.setAccessible(true);
                // The null receiver means the target init is static. Any lookup or invocation
                // failure is caught below and only printed, so the caller is not told that init
                // failed.
                init.invoke(null, params.toArray(new Object[]{}));
                init.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inputData(byte[] image, PixelFormat format, Size size, Rect faceRect, boolean isFrontCamera, int detectionPointArrayIndex) {
        SilentLivenessApi.inputData(image, format, size, faceRect, isFrontCamera, detectionPointArrayIndex);
    }

    @Override
    public void release() {
        Log.d(TAG, "准备释放 Sensetime1");
        try {
            // getIOHandler may start a new thread here if the old one is already dead, and that
            // thread is then quit right away. Pending tasks are removed first, so FutureTasks that
            // had not yet run stay incomplete.
            this.getIOHandler().removeCallbacksAndMessages(null);
            this.getIOHandler().getLooper().quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BaseSensetime.mIOHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Method release = null;
            // OFFLINE_V110 is torn down through its cancel method and the online versions through
            // release; any other version skips the SDK call.
            switch (version) {
                case OFFLINE_V110:
                    release = targetClass.getDeclaredMethod("cancel");
                    break;
                case ONLINE_V241:
                case ONLINE_V260:
                    release = targetClass.getDeclaredMethod("release");
                    break;
                default:
                    break;
            }
            if (release != null) {
                release.setAccessible(true);
                release.invoke(null);
                release.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反射调用需要调用的方法
     */
    public void runtimeMethod(@Nullable Pair<String, Class<?>[]> methodAndParamsType, @Nullable Pair<Object, Object[]> invokeInstanceAndParams) {
        // Nothing happens unless both pairs are given. The first element of the second pair is the
        // receiver, which is null for a static method. Only the three checked reflection
        // exceptions are caught, so unchecked ones such as a wrong argument count propagate to the
        // caller.
        if (methodAndParamsType != null && invokeInstanceAndParams != null) {
            try {
                Method method = version.getSdkTargetClass().getDeclaredMethod(methodAndParamsType.first, methodAndParamsType.second);
                method.setAccessible(true);
                method.invoke(invokeInstanceAndParams.first, invokeInstanceAndParams.second);
                method.setAccessible(false);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public FutureTask<Integer> saveSensetimeFileToStorage(Context context) {
        Callable<Integer> callable = () -> {
            File STORAGE_DIR = this.getStorageDir();
            // The task returns 1 only when this call created the directory; 0 means it already
            // existed or could not be created. The context argument is not used.
            if (!STORAGE_DIR.exists()) {
                return STORAGE_DIR.mkdirs() ? 1 : 0;
            }
            return 0;
        };
        FutureTask<Integer> task = new FutureTask<>(callable);
        this.getIOHandler().post(task);
        return task;
    }

    @Override
    public FutureTask<Integer> saveUserLivenessPortrait(Context context, Bitmap bitmap) {
        File file = new File(getStorageDir(), "silent_liveness/" + USER_LIVENESS_PORTRAIT_FILENAME);
        // The old portrait is deleted on the calling thread before the task is queued, so a result
        // of 0 never leaves a stale file behind.
        if (file.exists()) {
            file.delete();
        }
        Callable<Integer> callable = () -> {
            // If the Activity was destroyed before the task ran, nothing is written and the result
            // is 0.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return 0;
            }
            ImageUtil.saveBitmapToFile(bitmap, file.getPath());
            // Success is judged only by whether the file exists after the write.
            return file.exists() ? 1 : 0;
        };
        FutureTask<Integer> task = new FutureTask<>(callable);
        this.getIOHandler().post(task);
        return task;
    }

    @Override
    public void start() {
        // Only the online versions expose start, so for OFFLINE_V110 this call does nothing.
        if (version == SensetimeVersion.ONLINE_V241 || version == SensetimeVersion.ONLINE_V260) {
            try {
                Method start = targetClass.getDeclaredMethod("start");
                start.setAccessible(true);
                start.invoke(null);
                start.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        // Like start, stop is looked up by reflection and called only for the online versions.
        if (version == SensetimeVersion.ONLINE_V241 || version == SensetimeVersion.ONLINE_V260) {
            try {
                Method stop = targetClass.getDeclaredMethod("stop");
                stop.setAccessible(true);
                stop.invoke(null);
                stop.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
