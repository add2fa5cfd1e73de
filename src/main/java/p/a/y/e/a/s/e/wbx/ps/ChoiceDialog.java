package p.a.y.e.a.s.e.wbx.ps;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * A popup of rows to choose from: a chosen row closes it and reports its position to the
 * listener.
 */
public class ChoiceDialog extends Dialog {

    private OnItemClickListener listener;

    public ChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A row saying text that reports position when chosen; a negative position only closes. */
    protected Button row(Context context, String text, int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (position >= 0 && listener != null) {
                listener.onItemClick(position);
            }
        });
        return button;
    }

    /** Sets what a chosen row does. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A row was chosen. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
