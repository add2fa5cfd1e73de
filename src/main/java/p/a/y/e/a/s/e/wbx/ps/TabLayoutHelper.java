package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Sizes for tab layouts and the lists beside them.
 */
public final class TabLayoutHelper {

    private TabLayoutHelper() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Narrows the selected-tab indicator of tabLayout to widthDp (or to the tab's text, if
     * wider): once the tabs are laid out, each tab keeps that width centred in its place.
     */
    public static void setIndicatorWidth(TabLayout tabLayout, int widthDp) {
        tabLayout.post(() -> {
            int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                    tabLayout.getResources().getDisplayMetrics()));
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) strip.getChildAt(i);
                int target = Math.max(width, textWidth(tab));
                int margin = (tab.getWidth() - target) / 2;
                if (margin <= 0) {
                    continue;
                }
                tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                tab.setLayoutParams(params);
            }
        });
    }

    private static int textWidth(ViewGroup tab) {
        for (int i = 0; i < tab.getChildCount(); i++) {
            View child = tab.getChildAt(i);
            if (child instanceof TextView) {
                return child.getWidth();
            }
        }
        return 0;
    }
}
