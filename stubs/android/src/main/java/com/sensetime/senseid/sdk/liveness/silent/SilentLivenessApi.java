/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK (com.sensetime.senseid.sdk.liveness.silent),
 * a proprietary device-side engine (native library, licence and models) that no registry serves.
 * Written from this project's callers (com.fenretix.sensetime260): only the members they use.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.type.ImageProcessRule;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/**
 * The silent-liveness engine. This stand-in initialises at once and takes the first frame it is
 * fed after {@link #start()} as a detected, live face: it reports the face status, then success
 * with that frame as the verified image (JPEG, turned upright by the given rotation). Listener
 * calls come on the main looper, as the engine's do.
 */
public final class SilentLivenessApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnAdvancedLivenessListener listener;
    private static ImageProcessRule imageProcessRule;
    private static boolean started;

    private SilentLivenessApi() {
    }

    /** Loads the licence and models (file paths) and reports {@code onInitialized}. */
    public static void init(Context context, String licensePath, String detectionModelPath,
                            String alignmentModelPath, String qualityModelPath,
                            String frameSelectorModelPath, OnAdvancedLivenessListener listener) {
        SilentLivenessApi.listener = listener;
        started = false;
        MAIN.post(() -> {
            if (SilentLivenessApi.listener == listener) {
                listener.onInitialized();
            }
        });
    }

    /** Sets how frames are cropped before detection. */
    public static void setImageProcessRule(ImageProcessRule rule) {
        imageProcessRule = rule;
    }

    /** Starts detection on the frames fed from now on. */
    public static void start() {
        started = listener != null;
    }

    /** Stops detection and drops the listener. */
    public static void release() {
        started = false;
        listener = null;
    }

    /** Feeds one camera frame (NV21) of {@code size}, with the camera's rotation. */
    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region,
                                 boolean mirror, int rotation) {
        final OnAdvancedLivenessListener current = listener;
        if (!started || current == null || data == null) {
            return;
        }
        started = false;
        final byte[] jpeg = toJpeg(data, size.getWidth(), size.getHeight(), rotation);
        MAIN.post(() -> {
            current.onFaceStatusChanged(0, new FaceOcclusion(0, 0, 0, 0), 0, 0);
            current.onSuccess(new LivenessResult(ResultCode.OK, Collections.singletonList(
                    new VerifiedFrame(new SignedObject(jpeg)))), null);
        });
    }

    /** The frame's luminance plane as a grey JPEG. */
    private static byte[] toJpeg(byte[] nv21, int width, int height, int rotation) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < nv21.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
