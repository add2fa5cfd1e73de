package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The white column the code-built popups (first use, new version, coupon, hot-line) lay their
 * views in.
 */
public final class DialogPanel {

    private DialogPanel() {
    }

    /** A vertical white panel with a 48px margin inside, headed by title at 18sp unless it is null. */
    public static LinearLayout create(Context context, String title) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        content.setBackgroundColor(0xFFFFFFFF);
        if (title != null) {
            TextView heading = new TextView(context);
            heading.setText(title);
            heading.setTextSize(18);
            content.addView(heading);
        }
        return content;
    }
}
