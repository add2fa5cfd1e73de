package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The visit reason picker: 面试 (1), 商务 (2), 其他 (3). It shows itself when built; a tapped
 * reason goes to the listener by its number and closes the dialog.
 */
public class OptionPickerDialog extends Dialog {

    private static final String[] REASONS = {"面试", "商务", "其他"};

    private OnItemClickListener listener;

    /** A picker of the visit reasons (kind 5). */
    public OptionPickerDialog(Activity activity, int themeResId, int kind) {
        super(activity, themeResId);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < REASONS.length; i++) {
            TextView row = new TextView(activity);
            row.setText(REASONS[i]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 36, 0, 36);
            int position = i + 1;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            content.addView(row);
        }
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A reason was picked: 1 面试, 2 商务, 3 其他. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
