package com.fenretix.utils.extentions;

import android.os.SystemClock;
import android.view.View;

/**
 * 视图扩展: click listeners that let one click through per interval.
 */
public class ViewX {

    /**
     * Clicks closer than this to the last one let through are dropped.
     */
    private static final long RESTRICTED_MILLIS = 500;

    public interface OnClickRestrictedListener {
        void onClickRestricted(View view);
    }

    /**
     * Sets one restricted listener on all the views (they share the interval); null clears them.
     */
    public static void setOnClickRestrictedListener(OnClickRestrictedListener listener, View... views) {
        View.OnClickListener restricted = listener == null ? null : new View.OnClickListener() {
            private long mLastClick = -RESTRICTED_MILLIS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - mLastClick >= RESTRICTED_MILLIS) {
                    mLastClick = now;
                    listener.onClickRestricted(v);
                }
            }
        };
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(restricted);
            }
        }
    }
}
