package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * The options of an image pick, under the name some screens use: {@link ImageSelectionBuilder}.
 */
public class SelectionBuilder extends ImageSelectionBuilder {

    SelectionBuilder(Activity activity, Set<MimeType> mimeTypes) {
        super(activity, mimeTypes);
    }
}
