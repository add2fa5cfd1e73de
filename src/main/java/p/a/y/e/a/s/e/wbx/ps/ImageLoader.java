package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads of pictures by URL.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** Loads url into view. */
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
