package project.app.common.ext.app.support.ext.shared.tools;

import android.content.Context;

import p.a.y.e.a.s.e.wbx.ps.TabLayoutHelper;

/**
 * Screen measures, under the name the steward info adapters use.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return TabLayoutHelper.getScreenWidth(context);
    }
}
