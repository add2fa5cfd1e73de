/*
 * Hosts one SurfaceView that shows the camera preview, centered and sized to the preview aspect
 * ratio, and clips it to a circle when cameraShape is 1. open stores the camera and listener and
 * marks the preview pending, the surface callbacks mark the surface ready, and startPreviewIfReady
 * attaches the surface once both hold. Because open, surfaceCreated and onLayout all call it,
 * whichever of them comes last does the attach. onLayout also rebuilds previewMatrix from a scale,
 * a rotation and a mirror, each chosen by transformFlags. Errors while attaching go to the
 * OpenFailureListener instead of being thrown.
 */
package com.fenretix.sensetime260.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenretix.sdk.wepay.R;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

import p.a.y.e.a.s.e.wbx.ps.SenseCamera;

public class SenseCameraPreview extends ViewGroup {
    public SenseCamera senseCamera;

    public boolean surfaceReady;
    /**
     * Read from the XML attribute and 0 by default; only the value 1 has an effect, in draw.
     */
    public int cameraShape;
    public final Matrix previewMatrix;
    /**
     * True from open until the surface has been attached to the camera.
     */
    public boolean previewPending;
    public SurfaceView surfaceView;

    public OpenFailureListener listener;

    /**
     * Bit 1 enables the scale, bit 2 the rotation and bit 4 the mirror in onLayout.
     */
    public int transformFlags;
    public Context context;

    public class SurfaceCallback implements SurfaceHolder.Callback {
        public SurfaceCallback() {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
            // A size or format change means the surface still exists, so it stays ready.
            surfaceReady = true;
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
            surfaceReady = true;
            try {
                // When open ran before the surface existed, the attach happens here; errors go to
                // the listener.
                startPreviewIfReady();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onOpenFailure(e);
                }
            }
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            // Once the surface is attached, previewPending is false, so a recreated surface is
            // attached again only after open marks it pending.
            surfaceReady = false;
        }
    }



    public SenseCameraPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.previewMatrix = new Matrix();
        // Styled attributes are read once and recycled in finally even if reading fails.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SenseCameraPreview, 0, 0);
        try {
            this.cameraShape = obtainStyledAttributes.getInt(R.styleable.SenseCameraPreview_ehk_camera_shape, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // 7 sets all three transform bits.
        this.transformFlags = 7;
        this.context = context;
        this.previewPending = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(this.surfaceView);
    }

    public final boolean isPortrait() {
        // The value 1 is Configuration.ORIENTATION_PORTRAIT.
        return this.context.getResources().getConfiguration().orientation == 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.cameraShape == 1) {
            Path path = new Path();
            // Center and radius are all half the width, so the circle fills the top square; a 600
            // px wide view clips to a circle at (300, 300) with radius 300.
            PointF pointF = new PointF(((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredWidth()) / 2.0f);
            path.addCircle(pointF.x, pointF.y, pointF.y, Path.Direction.CCW);
            // From API 26 the single-argument clipPath, which intersects, is used, and older
            // versions replace the clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.REPLACE);
            }
        }
        super.draw(canvas);
    }

    public void release() {
        if (this.senseCamera != null) {
            // The reference is cleared so that stopPreview and onLayout skip the released camera.
            this.senseCamera.release();
            this.senseCamera = null;
        }
    }

    public void open(@NonNull SenseCamera camera, @NonNull OpenFailureListener openFailureListener) {
        if (camera == null) {
            stopPreview();
        }
        this.senseCamera = camera;
        this.listener = openFailureListener;
        // Marks the attach as pending, so it happens now if the surface is ready, or later from
        // surfaceCreated or onLayout.
        this.previewPending = true;
        try {
            startPreviewIfReady();
        } catch (RuntimeException | IOException e) {
            if (openFailureListener != null) {
                this.listener.onOpenFailure(e);
            }
        }
    }

    /**
     * When the preview is pending but the surface is not ready, it only requests a layout, and
     * onLayout calls it again.
     */
    public final void startPreviewIfReady() throws IOException {
        if (this.previewPending && this.surfaceReady) {
            this.senseCamera.setPreviewDisplay(this.surfaceView.getHolder());
            requestLayout();
            this.previewPending = false;
        } else if (this.previewPending) {
            requestLayout();
        }
    }

    public Matrix getPreviewMatrix() {
        return this.previewMatrix;
    }

    /**
     * Computes preview pixels per view pixel on each axis, with the preview sides swapped at 90
     * and 270 degrees, and returns the smaller; a 1280x720 preview at 90 degrees in a 720x1000
     * view gives 1.0 and 1.28, so 1.0.
     */
    public float getScaleToConvert() {
        int width = getWidth();
        int height = getHeight();
        int rotation = this.senseCamera.getRotation();
        int previewWidth = this.senseCamera.getPreviewSize().getWidth();
        int previewHeight = this.senseCamera.getPreviewSize().getHeight();
        float scaleX = rotation == 90 || rotation == 270 ? ((float) previewHeight) / ((float) width) : ((float) previewWidth) / ((float) width);
        float scaleY = (rotation == 90 || rotation == 270 ? (float) previewWidth : (float) previewHeight) / ((float) height);
        return scaleX < scaleY ? scaleX : scaleY;
    }

    public void stopPreview() {
        if (this.senseCamera != null) {
            this.senseCamera.stopPreview();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Size previewSize;
        // Nothing is laid out until a camera with a preview size is set.
        if (!(this.senseCamera == null || (previewSize = this.senseCamera.getPreviewSize()) == null)) {
            int width = previewSize.getWidth();
            int height = previewSize.getHeight();
            // In portrait the preview sides are swapped to match how the frame is shown.
            if (isPortrait()) {
                int temp = width;
                width = height;
                height = temp;
            }
            int layoutWidth = right - left;
            int layoutHeight = bottom - top;
            int childWidth;
            int childHeight;
            float aspectRatio = ((float) width) / ((float) height);
            // Fit the preview to the view while keeping the preview aspect ratio
            if (Float.compare(((float) layoutWidth) / ((float) layoutHeight), aspectRatio) <= 0) {
                childWidth = (int) (((float) layoutHeight) * aspectRatio);
                childHeight = layoutHeight;
            } else {
                int scaledHeight = (int) (((float) layoutWidth) / aspectRatio);
                childWidth = layoutWidth;
                childHeight = scaledHeight;
            }
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                // Centers the child; with the 1920 px high child in a 1500 px view, the top is
                // -210, so the overflow is cut evenly at top and bottom.
                int childLeft = (layoutWidth - childWidth) / 2;
                int childTop = (layoutHeight - childHeight) / 2;
                childAt.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
            if ((this.transformFlags | 1) == this.transformFlags) {
                // setScale replaces the matrix contents, so each layout rebuilds it instead of
                // adding to the last one.
                this.previewMatrix.setScale(((float) childWidth) / ((float) width), ((float) childHeight) / ((float) height));
            }
            if ((this.transformFlags | 2) == this.transformFlags) {
                // preRotate applies before the scale, in preview coordinates: 90 degrees pivots at
                // (width/2, width/2), 270 at (height/2, height/2) and 180 at the center, and any
                // other rotation adds nothing.
                switch (this.senseCamera.getRotation()) {
                    case 90:
                        this.previewMatrix.preRotate((float) this.senseCamera.getRotation(), ((float) width) / 2.0f, ((float) width) / 2.0f);
                        break;
                    case 180:
                        this.previewMatrix.preRotate((float) this.senseCamera.getRotation(), ((float) width) / 2.0f, ((float) height) / 2.0f);
                        break;
                    case 270:
                        this.previewMatrix.preRotate((float) this.senseCamera.getRotation(), ((float) height) / 2.0f, ((float) height) / 2.0f);
                        break;
                }
            }
            if ((this.transformFlags | 4) == this.transformFlags && this.senseCamera.isMirrored()) {
                // Mirrors horizontally around the child center after scale and rotation, so only
                // when the camera reports mirroring.
                this.previewMatrix.postScale(-1.0f, 1.0f, ((float) childWidth) / 2.0f, 0.0f);
            }
            try {
                // The layout can be the last of the three triggers, so attaching is tried here
                // too.
                startPreviewIfReady();
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onOpenFailure(e);
                }
            }
        }
    }


    public interface OpenFailureListener {
        void onOpenFailure(Exception exc);
    }
}
