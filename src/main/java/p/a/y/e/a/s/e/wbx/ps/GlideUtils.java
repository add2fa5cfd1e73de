package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velbevo.ccp.R;

/**
 * Glide loads of the steward screens' pictures.
 */
public final class GlideUtils {

    /** Corner radius of rounded pictures, in dp. */
    private static final int CORNER_DP = 6;

    private GlideUtils() {
    }

    /** Loads url into view with rounded corners; the default avatar while loading and when there is none. */
    public static void loadRoundCorner(Context context, String url, ImageView view) {
        int radius = Math.round(CORNER_DP * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .placeholder(R.drawable.em_default_avatar_circle_bg)
                .error(R.drawable.em_default_avatar_circle_bg)
                .into(view);
    }
}
