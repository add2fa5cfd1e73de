package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prompt that invites a member to set up the business membership. It shows itself when
 * built; its confirm button hands over to the screen's listener (which opens the membership
 * screen).
 */
public class ConfirmDialog extends Dialog {

    private OnItemClickListener listener;

    /** A prompt over activity; tag names the screen that asked for it. */
    public ConfirmDialog(Activity activity, int themeResId, String tag) {
        super(activity, themeResId);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText("温馨提示");
        title.setTextSize(18);
        content.addView(title);
        TextView message = new TextView(activity);
        message.setText("设置业主会员，享受更多专属服务");
        content.addView(message);
        Button confirm = new Button(activity);
        confirm.setText("去设置");
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick();
            }
        });
        content.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        show();
    }

    /** Sets what the confirm button does; returns this dialog. */
    public ConfirmDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** The confirm button was tapped. */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
