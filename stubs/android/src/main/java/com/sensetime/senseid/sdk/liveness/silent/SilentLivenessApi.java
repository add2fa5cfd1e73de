/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK (com.sensetime.senseid.sdk.liveness.silent),
 * a proprietary device-side engine (native library, licence and models) that no registry serves.
 * Written from this project's callers (com.fenretix.sensetime260): only the members they use.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.type.ImageProcessRule;

import java.util.Collections;

/**
 * The silent-liveness engine. The engine checks the licence it is handed before it detects
 * anything; this stand-in can verify no licence, so it accepts none, whatever file is at the
 * path: {@link #init} reports the licence refusal through {@code onFailure}, with no frames, and
 * no frame fed is ever detected. Listener calls come on the main looper, as the engine's do.
 */
public final class SilentLivenessApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnAdvancedLivenessListener listener;

    private SilentLivenessApi() {
    }

    /** Checks the licence (a file path) and reports its refusal. */
    public static void init(Context context, String licensePath, String detectionModelPath,
                            String alignmentModelPath, String qualityModelPath,
                            String frameSelectorModelPath, OnAdvancedLivenessListener listener) {
        SilentLivenessApi.listener = listener;
        MAIN.post(() -> {
            if (SilentLivenessApi.listener == listener) {
                listener.onFailure(new LivenessResult(ResultCode.LICENSE_INVALID, Collections.emptyList()), null);
            }
        });
    }

    /** Sets how frames are cropped before detection; without a licence none is detected. */
    public static void setImageProcessRule(ImageProcessRule rule) {
    }

    /** Starts detection; without a licence none starts. */
    public static void start() {
    }

    /** Drops the listener. */
    public static void release() {
        listener = null;
    }

    /** Feeds one camera frame (NV21); without a licence none is detected. */
    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region,
                                 boolean mirror, int rotation) {
    }
}
