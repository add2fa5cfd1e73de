package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * The options of an image pick (Matisse's SelectionCreator), each setter also under the set-name
 * some screens call; {@link #forResult} opens the picker.
 */
public class ImageSelectionBuilder {

    private final Activity activity;
    private final SelectionSpec spec;

    ImageSelectionBuilder(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.spec = SelectionSpec.getInstance().reset(mimeTypes);
    }

    /** How many images may be picked. */
    public ImageSelectionBuilder maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    /** Whether picked images show their order number instead of a check. */
    public ImageSelectionBuilder countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /** The wished grid cell size, in pixels. */
    public ImageSelectionBuilder gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    /** The picker's screen orientation (an ActivityInfo constant; -1 for any). */
    public ImageSelectionBuilder restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    /** Thumbnail size as a share of the cell size. */
    public ImageSelectionBuilder thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    /** What draws the thumbnails. */
    public ImageSelectionBuilder imageEngine(ImageEngine engine) {
        spec.imageEngine = engine;
        return this;
    }

    /** Opens the picker; the activity gets the pick with requestCode. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }

    /** Same as {@link #maxSelectable}. */
    public ImageSelectionBuilder setMaxCount(int maxSelectable) {
        return maxSelectable(maxSelectable);
    }

    /** Same as {@link #countable}. */
    public ImageSelectionBuilder setCountable(boolean countable) {
        return countable(countable);
    }

    /** Same as {@link #gridExpectedSize}. */
    public ImageSelectionBuilder setGridSize(int size) {
        return gridExpectedSize(size);
    }

    /** Same as {@link #restrictOrientation}. */
    public ImageSelectionBuilder setOrientation(int orientation) {
        return restrictOrientation(orientation);
    }

    /** Same as {@link #thumbnailScale}. */
    public ImageSelectionBuilder setThumbnailScale(float scale) {
        return thumbnailScale(scale);
    }

    /** Same as {@link #imageEngine}. */
    public ImageSelectionBuilder setImageEngine(ImageEngine engine) {
        return imageEngine(engine);
    }

    /** Same as {@link #forResult}. */
    public void startForResult(int requestCode) {
        forResult(requestCode);
    }
}
