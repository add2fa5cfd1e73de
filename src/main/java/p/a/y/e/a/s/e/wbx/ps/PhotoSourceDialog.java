package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;

/**
 * The photo source sheet, under the name some screens use: {@link BottomPickerDialog}.
 */
public class PhotoSourceDialog extends BottomPickerDialog {

    public PhotoSourceDialog(Context context, int themeResId, int kind) {
        super(context, themeResId, kind);
    }
}
