package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures from the backend, loaded with Glide.
 */
public class ImageLoader {

    /** Loads url into view; placeholderRes while loading and when there is none. */
    public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** Same as {@link #loadImage}. */
    public static void load(Context context, String url, ImageView view, int placeholderRes) {
        loadImage(context, url, view, placeholderRes);
    }

    /** Loads url into view. */
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
