package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;

import shared.app.core.base.common.support.util.helper.lib.CallServiceDialog;

/**
 * The service hot-line popup, under the name the my page uses: {@link CallServiceDialog}.
 */
public class ServiceDialog extends CallServiceDialog {

    /** Builds and shows the hot-line popup with its text, offering a call (6) or a message (7). */
    public ServiceDialog(Context context, int themeResId, String hotlineText) {
        super(context, themeResId, hotlineText);
    }
}
