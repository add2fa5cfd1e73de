/*
 * Declares what a liveness engine exposes: session control, frame input, staging the SDK's license
 * and model files into storage in the background, and saving a portrait.
 */
package com.fenretix.sensetime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.fenretix.sensetime.liveness.OnProxyLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.util.concurrent.FutureTask;

public interface Sensetime {
    void stop();
    void init(Context context, OnProxyLivenessListener delegate);
    void inputData(byte[] imageData, PixelFormat pixelFormat, Size size, Rect roi, boolean isMirror, int orientation);
    void start();
    void release();

    boolean isSaveSensetimeFileToStorage();
    /**
     * Returns a task whose Integer result, in the implementations shown, is 1 when the copy ran
     * and 0 when a destroyed Activity stopped it.
     */
    FutureTask<Integer> saveSensetimeFileToStorage(Context context);

    FutureTask<Integer> saveUserLivenessPortrait(Context context, Bitmap bitmap);
    File getUserLivenessPortraitFile();
}
