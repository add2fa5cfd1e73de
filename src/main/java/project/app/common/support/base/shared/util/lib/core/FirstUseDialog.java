/*
 * Builds the consent panel in code: a title panel, a message, two link texts and two buttons, then
 * shows itself at the end of the constructor. Each tap reads the listener field when it happens,
 * so a listener set right after construction still hears every choice, and a tap with none set
 * only dismisses or does nothing.
 */
package project.app.common.support.base.shared.util.lib.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import p.a.y.e.a.s.e.wbx.ps.DialogPanel;

/**
 * The first-use privacy consent. It shows itself when built; the screen's listener hears the
 * user's choice.
 */
public class FirstUseDialog extends Dialog {

    private OnItemClickListener listener;

    public FirstUseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Not cancelable, so back and outside taps never close it; only the two buttons dismiss
        // it.
        setCancelable(false);
        LinearLayout content = DialogPanel.create(context, "用户协议与隐私政策");
        TextView message = new TextView(context);
        message.setText("请阅读并同意《用户协议》与《第三方SDK说明》后使用本应用。");
        content.addView(message);
        content.addView(link(context, "《用户协议》", v -> {
            if (listener != null) {
                listener.onUserAgreementClick();
            }
        }));
        content.addView(link(context, "《第三方SDK说明》", v -> {
            if (listener != null) {
                listener.onSdkProtocolClick();
            }
        }));
        content.addView(button(context, "同意", v -> {
            // Dismissing before the callback closes the dialog even when no listener is set.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        }));
        content.addView(button(context, "不同意并退出", v -> {
            dismiss();
            if (listener != null) {
                listener.onExit();
            }
        }));
        setContentView(content);
        setOnKeyListener((dialog, keyCode, event) -> {
            // Acting only on ACTION_UP makes one back press call onBack once rather than on both
            // down and up.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP
                    && listener != null) {
                listener.onBack();
                return true;
            }
            // Letting the key through still leaves the dialog open, because it is not cancelable.
            return false;
        });
        // show() comes last, after the content and key listener are in place, so the dialog
        // appears fully built.
        show();
    }

    /**
     * Package-private so VersionUpdateDialog reuses it; the padding is 16 raw pixels above and
     * below, not density-scaled.
     */
    static TextView link(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF1F6FEB);
        view.setPadding(0, 16, 0, 16);
        view.setOnClickListener(click);
        return view;
    }

    static Button button(Context context, String text, View.OnClickListener click) {
        Button view = new Button(context);
        view.setText(text);
        view.setOnClickListener(click);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The user's choices. */
    public interface OnItemClickListener {
        void onBack();

        void onAgree();

        void onUserAgreementClick();

        void onSdkProtocolClick();

        void onExit();
    }
}
