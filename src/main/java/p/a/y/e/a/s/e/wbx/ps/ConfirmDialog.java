package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prompt to certify as an enterprise member (for the gate pass and other member services).
 * It shows itself when built; "去认证" dismisses it and hands over to the screen's listener,
 * which opens the certification page; "暂不" only dismisses it.
 */
public class ConfirmDialog extends Dialog {

    /** Text of the prompt. */
    public static final String MESSAGE = "认证企业会员后即可使用闸机通行等服务，是否前往认证？";

    private final String tag;
    private OnItemClickListener listener;

    /** Builds and shows the prompt over activity; tag names the screen that asks, for the log. */
    public ConfirmDialog(Activity activity, int themeResId, String tag) {
        super(activity, themeResId);
        this.tag = tag;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 24);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText("温馨提示");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView message = new TextView(activity);
        message.setText(MESSAGE);
        message.setPadding(0, 32, 0, 32);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = button(activity, "暂不");
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(activity, "去认证");
        confirm.setOnClickListener(v -> {
            dismiss();
            AppLogger.log(this.tag, "confirmed");
            if (listener != null) {
                listener.onItemClick();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);
        setContentView(content);
        show();
    }

    private static TextView button(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Sets what "去认证" does. */
    public ConfirmDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** "去认证" was tapped. */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
