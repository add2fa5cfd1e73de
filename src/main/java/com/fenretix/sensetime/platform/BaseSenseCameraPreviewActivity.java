/*
 * Camera-preview base activity built on the liveness base. In onCreate it fixes orientation and
 * status-bar layout, checks camera and storage permissions, builds a mirrored SenseCamera at the
 * subclass's requested size and registers itself for preview frames. onResume starts the preview
 * view with that camera, onPause stops it, and onDestroy detaches the frame callback and releases
 * the view. While work is enabled and the activity is not finishing, each NV21 preview frame goes
 * to Sensetime with its size, a visible rect the subclass may narrow, and the camera's rotation.
 */
package com.fenretix.sensetime.platform;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenretix.sensetime.camera.SenseCamera;
import com.fenretix.sensetime.camera.SenseCameraPreview;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSenseCameraPreviewActivity extends BaseEhkSensetimeActivity implements Camera.PreviewCallback, SenseCameraPreview.CameraListener {


    /**
     * 内部处理错误结果
     */
    public static final String RESULT_DEAL_ERROR_INNER = "result_deal_error_inner";

    /**
     * SenseCamera
     */
    private SenseCamera mSenseCamera;

    /**
     * 权限检查
     *
     * @param permissions 权限列表
     * @return 权限是否符合预期
     */
    public boolean checkPermission(@NonNull String... permissions) {
        // Runtime permissions begin at API 23; below that, permissions are granted at install
        // time, so the check returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not granted; an empty argument list returns true.
        for (String p : permissions) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Camera 预览UI组件
     *
     * @return 必须返回Camera预览视图，并且在{@link #onDestroy()}调用{@link SenseCameraPreview#release()}释放
     */
    @NonNull
    public abstract SenseCameraPreview getCameraPreviewView();


    /**
     * 请求Camera的预览尺寸
     *
     * @return 请求的预览尺寸
     */
    @NonNull
    public abstract Size getRequestedPreviewSize();


    /**
     * 权限检查失败的处理
     */
    public abstract void onCheckPermissionFailure();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base may already have finished the activity, in which case no permission check or
        // camera setup happens.
        if (isFinishing()) {
            return;
        }
        onTopNavigationAdapter();

        // The list is a mutable copy because a storage permission is added to it. Below API 29
        // that is write access. On API 29 it is write access if legacy external storage is in
        // effect and read access otherwise. Above 29 it is read access. For example, API 29 with
        // legacy storage checks CAMERA and WRITE_EXTERNAL_STORAGE.
        List<String> list = new ArrayList<>(Collections.singletonList(Manifest.permission.CAMERA));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // On failure the subclass is notified and the activity finishes before any camera exists,
        // so onResume later skips starting the preview.
        if (!checkPermission(list.toArray(new String[0]))) {
            Log.e("Permission", "权限不足");
            onCheckPermissionFailure();
            finish();
            return;
        }
        onInitRequestedPreviewSize();

        // Routes camera frames to onPreviewFrame.
        if (mSenseCamera != null) {
            mSenseCamera.setOnPreviewFrameCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches frames first, so none arrive while the view is released and the base releases
        // Sensetime.
        if (mSenseCamera != null) {
            mSenseCamera.setOnPreviewFrameCallback(null);
        }
        // This runs unconditionally, so getCameraPreviewView must return a view even when onCreate
        // ended early.
        getCameraPreviewView().release();
        super.onDestroy();
    }

    /**
     * 内容预览尺寸初始化
     */
    public void onInitRequestedPreviewSize() {
        // Any previous camera object is replaced; width and height come straight from the
        // subclass.
        Size size = getRequestedPreviewSize();

        // 前置摄像头
        mSenseCamera = new SenseCamera.Builder(this)
                .setFacing(1)
                .setMirror(true)
                .setRequestedPreviewSize(size.getWidth(), size.getHeight())
                .build();

    }

    /**
     * 设置预览视图可见区域
     *
     * @param visibleRect 预览视图可见区域
     */
    public abstract void onLocalVisibleRect(@NonNull Rect visibleRect);

    @Override
    public void onPause() {
        super.onPause();
        // The base onPause has already queued the Sensetime stop on the worker before the preview
        // is stopped here.
        getCameraPreviewView().stop();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while work is switched off or the activity is finishing.
        if (!isStartWorkingOnSensetime() || isFinishing()) {
            return;
        }
        if (mSenseCamera != null && getSensetime() != null) {
            com.sensetime.senseid.sdk.liveness.silent.common.type.Size frameSize = mSenseCamera.getPreviewSize();

            int width = frameSize.getWidth();
            int height = frameSize.getHeight();


            // The visible rect starts as the whole frame, for example (0, 0, 640, 480) for a
            // 640x480 preview, and the subclass may shrink it in place before it is passed on.
            Rect localVisibleRect = new Rect(0, 0, width, height);
            onLocalVisibleRect(localVisibleRect);

            // Each frame is passed as NV21 together with the camera's current rotation.
            getSensetime().inputData(data, PixelFormat.NV21, frameSize,
                    localVisibleRect,
                    true, mSenseCamera.getRotationDegrees());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no camera was built, as after a failed permission check.
        if (mSenseCamera != null) {
            getCameraPreviewView().start(mSenseCamera, this);
        }
    }

    /**
     * 竖屏锁定与透明状态栏适配
     */
    public void onTopNavigationAdapter() {
        // Portrait is locked on every version except API 26 and 27.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O &&
                Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        int visibility;
        // On API 23 and above the light-status-bar flag is set; earlier versions use layout-stable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }
}
