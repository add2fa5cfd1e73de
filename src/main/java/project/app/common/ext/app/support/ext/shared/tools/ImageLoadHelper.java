package project.app.common.ext.app.support.ext.shared.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velbevo.ccp.R;

/**
 * Loads pictures from the backend into image views (Glide), with the default avatar while loading
 * and when there is none.
 */
public final class ImageLoadHelper {

    private ImageLoadHelper() {
    }

    /** Loads url into view. */
    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.em_default_avatar_circle_bg)
                .error(R.drawable.em_default_avatar_circle_bg)
                .into(view);
    }
}
