package com.fenretix.sdk.wepay.network;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from the network (bank logos) with Glide.
 */
public class WbxImageLoader {

    /** Shows the picture at url in view; placeholder while it loads and when it can't be had. */
    public void load(ImageView view, String url, @DrawableRes int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
