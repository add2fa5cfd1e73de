package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * The image picker (Matisse): {@code from(activity).choose(types, exclusive)} starts a pick's
 * options, and {@link #obtainResult} reads the picked images from its result.
 */
public final class ImagePicker {

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    /** A pick started from activity, which gets the result. */
    public static ImagePicker from(Activity activity) {
        return new ImagePicker(activity);
    }

    /** The options of a pick among mimeTypes (mediaTypeExclusive only matters with videos, never offered here). */
    public SelectionBuilder choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionBuilder(activity, mimeTypes);
    }

    /** The uris of the picked images in a pick's result. */
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }
}
