package shared.app.core.base.common.support.util.helper.lib;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import p.a.y.e.a.s.e.wbx.ps.ChoiceDialog;
import p.a.y.e.a.s.e.wbx.ps.DialogPanel;

/**
 * The service hot-line popup. It shows itself when built and reports the chosen row: 6 calls
 * the number, 7 (offered with the hot-line text only) opens the messages.
 */
public class CallServiceDialog extends ChoiceDialog {

    /** The row that dials. */
    public static final int CALL = 6;
    /** The row that opens the messages. */
    public static final int MESSAGE = 7;

    /** A call-only popup for the given number; flag "1" marks it as such. */
    public CallServiceDialog(Context activity, int themeResId, String phoneNum, String flag) {
        this(activity, themeResId, phoneNum, false);
    }

    /** The hot-line popup with its description, offering a call or a message. */
    public CallServiceDialog(Context activity, int themeResId, String hotlineText) {
        this(activity, themeResId, hotlineText, true);
    }

    private CallServiceDialog(Context activity, int themeResId, String text, boolean withMessage) {
        super(activity, themeResId);
        LinearLayout content = DialogPanel.create(activity, null);
        TextView number = new TextView(activity);
        number.setText(text);
        content.addView(number);
        content.addView(row(activity, "拨打电话", CALL));
        if (withMessage) {
            content.addView(row(activity, "在线留言", MESSAGE));
        }
        content.addView(row(activity, "取消", -1));
        setContentView(content);
        show();
    }
}
