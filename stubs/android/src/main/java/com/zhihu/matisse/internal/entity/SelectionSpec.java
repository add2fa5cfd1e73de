/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the options of the pick the
 * caller is starting, read by the picker screen.
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * The options of the current pick.
 */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofImage();
    public int maxSelectable = 1;
    public boolean countable;
    /** Wished cell size in pixels; 0 for three cells a row. */
    public int gridExpectedSize;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    /** The options of the current pick. */
    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, for a new pick of mimeTypes. */
    public SelectionSpec reset(Set<MimeType> mimeTypes) {
        mimeTypeSet = mimeTypes;
        maxSelectable = 1;
        countable = false;
        gridExpectedSize = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        thumbnailScale = 0.5f;
        imageEngine = null;
        return this;
    }
}
