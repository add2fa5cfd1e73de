/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the image engine the picker
 * draws its thumbnails with.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's images into its cells.
 */
public interface ImageEngine {

    /** Loads a square thumbnail of uri, resize pixels a side, into imageView. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
