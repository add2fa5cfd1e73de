package com.velbevo.ccp.mvp.ui.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself slowly while started, for the notice ticker.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME = 16;

    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(0, 2);
                postDelayed(this, FRAME);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts scrolling; calling it again restarts it. */
    public void start() {
        stop();
        running = true;
        postDelayed(poll, FRAME);
    }

    /** Stops scrolling. */
    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
