package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The photo source sheet at the bottom of the screen. It shows itself when built and reports the
 * chosen row: 1 takes a photo, 2 picks one from the album; "取消" only closes it.
 */
public class BottomPickerDialog extends ChoiceDialog {

    /** The row that opens the camera. */
    public static final int CAMERA = 1;
    /** The row that opens the album. */
    public static final int ALBUM = 2;

    /** Builds and shows the sheet; kind names the sheet (4, the photo source, is the one there is). */
    public BottomPickerDialog(Context context, int themeResId, int kind) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(row(context, "拍照", CAMERA));
        content.addView(row(context, "从相册选择", ALBUM));
        content.addView(row(context, "取消", -1));
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }
}
