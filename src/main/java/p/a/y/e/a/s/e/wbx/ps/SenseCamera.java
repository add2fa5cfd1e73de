package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

/**
 * The liveness screens' camera: a Camera1 device of the chosen facing, opened when its preview
 * gets a surface, showing a preview of about the requested size and handing each preview frame
 * (NV21) to the preview callback.
 */
public class SenseCamera {

    /** The open device, or null before the preview starts and after release. */
    private Camera camera;

    private final Context context;
    private final int facing;
    private Size previewSize;
    private Camera.PreviewCallback previewCallback;
    private int rotation;

    private SenseCamera(Builder builder) {
        this.context = builder.context;
        this.facing = builder.facing;
        this.previewSize = new Size(builder.previewWidth, builder.previewHeight);
    }

    /** The preview's size, the frames' size. */
    public Size getPreviewSize() {
        return previewSize;
    }

    /** How far the frames are turned from upright, in degrees (0, 90, 180 or 270). */
    public int getRotation() {
        return rotation;
    }

    /** Whether the preview shows a mirror image: the front camera's does. */
    public boolean isMirrored() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Frames go to callback from now on; null stops them. */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * Opens the camera if it is not open and starts its preview on holder. A device without a
     * camera of the chosen facing, or one that fails to open, throws.
     */
    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            open();
        }
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    /** Stops the preview; the camera stays open. */
    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Closes the camera. */
    public void release() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        if (id < 0) {
            throw new RuntimeException("No camera facing " + facing);
        }
        Camera opened = Camera.open(id);
        Camera.Parameters parameters = opened.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            opened.setParameters(parameters);
            previewSize = new Size(best.width, best.height);
        }
        int degrees = displayRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + degrees) % 360;
            opened.setDisplayOrientation((360 - rotation) % 360);
        } else {
            rotation = (info.orientation - degrees + 360) % 360;
            opened.setDisplayOrientation(rotation);
        }
        camera = opened;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - previewSize.getWidth()) + Math.abs(size.height - previewSize.getHeight());
    }

    private int displayRotation() {
        return context instanceof Activity
                ? ((Activity) context).getWindowManager().getDefaultDisplay().getRotation()
                : Surface.ROTATION_0;
    }

    /** Chooses the camera and the preview size. */
    public static class Builder {

        private final Context context;
        private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        private int previewWidth = 640;
        private int previewHeight = 480;

        public Builder(Context context) {
            this.context = context;
        }

        /** The camera's facing: {@link Camera.CameraInfo#CAMERA_FACING_FRONT} (1) or back (0). */
        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        /** The wished preview size; the camera's nearest is taken. */
        public Builder setPreviewSize(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(this);
        }
    }
}
