package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The visit reason picker: 面试 (1), 商务 (2), 其他 (3). It shows itself when built; a tapped
 * reason goes to the listener by its number and closes the dialog.
 */
public class OptionPickerDialog extends ChoiceDialog {

    private static final String[] REASONS = {"面试", "商务", "其他"};

    /** A picker of the visit reasons (kind 5). */
    public OptionPickerDialog(Activity activity, int themeResId, int kind) {
        super(activity, themeResId);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < REASONS.length; i++) {
            content.addView(row(activity, REASONS[i], i + 1));
        }
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }
}
