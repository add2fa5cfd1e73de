package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Screen and tab measures for tab pages and their lists.
 */
public class TabLayoutHelper {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Narrows the indicator of every tab of tabLayout to dp: once laid out, each tab view keeps
     * dp of its width and gives the rest to its side margins.
     */
    public static void setIndicatorWidth(TabLayout tabLayout, int dp) {
        tabLayout.post(() -> {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            int width = Math.round(dp * tabLayout.getResources().getDisplayMetrics().density);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                int margin = Math.max(0, (tab.getWidth() - width) / 2);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                tab.setLayoutParams(params);
            }
        });
    }
}
