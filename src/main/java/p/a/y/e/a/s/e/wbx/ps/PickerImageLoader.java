/*
 * Feeds Matisse's thumbnail hook through Glide. The image at uri is decoded as a bitmap, scaled to
 * a resize by resize square and centre-cropped. The placeholder shows in the cell until Glide
 * delivers the image.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image picker's thumbnails, loaded with Glide.
 */
public class PickerImageLoader implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }
}
