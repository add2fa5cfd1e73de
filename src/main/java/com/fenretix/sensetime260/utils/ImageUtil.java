package com.fenretix.sensetime260.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Saves {@code bitmap} as a JPEG at {@code path}, making its folder; a failure saves nothing. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                file.delete();
            }
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        }
    }
}
