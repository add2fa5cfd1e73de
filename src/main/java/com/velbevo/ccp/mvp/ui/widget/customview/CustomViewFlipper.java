/*
 * Shows a vertical strip of at most three views bound from an adapter and, on a Handler timer,
 * rebinds them to the next window of adapter items, so the list advances one item per tick. The
 * timer runs only while three flags are all true: window visibility, an explicit start, and user
 * presence, which is tracked through screen-off and unlock broadcasts registered while attached.
 * updateRunning is the single place that turns the timer on or off. Each tick calls showFrom with
 * the current position and then advances it.
 */
package com.velbevo.ccp.mvp.ui.widget.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.velbevo.ccp.R;

public class CustomViewFlipper extends LinearLayout {

    /**
     * Loaded lazily from the same slide resource the first time showFrom animates; the last child
     * gets inAnimation and the others get outAnimation.
     */
    public Animation inAnimation;
    public Animation outAnimation;

    /**
     * Delay in milliseconds between ticks, passed to sendMessageDelayed.
     */
    public int flipInterval = 2000;
    public boolean autoStart = false;
    /**
     * Last computed run state, so updateRunning acts only when it changes.
     */
    public boolean running = false;
    public boolean started = false;
    public boolean visible = false;
    public boolean userPresent = true;
    /**
     * Adapter index shown in the first child; advanced after each showFrom and reset to 0 once it
     * reaches the adapter count.
     */
    public int flipPosition;
    public FlipperAdapter adapter;
    /**
     * Full adapter count from the last populateViews, even though at most three views are added;
     * flipping starts only when it exceeds 3.
     */
    public int itemCount;


    public CustomViewFlipper(Context context) {
        super(context);
        initOrientation(context);
    }

    public CustomViewFlipper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context);
    }

    public CustomViewFlipper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(context);
    }

    public final void initOrientation(Context context) {
        setOrientation(VERTICAL);
    }


    /**
     * Adds one view per adapter item, stopping at three. The adapter receives the existing child
     * at that index, or null if there is none. Without an adapter nothing happens and itemCount
     * keeps its old value.
     */
    public final void populateViews() {
        if (adapter != null) {
            itemCount = adapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (i == 3) {
                    break;
                }

                View child = getChildAt(i);
                View item = adapter.getView(child, i);
                addView(item, i);
            }
        }
    }

    public final void showFrom(int flipPosition, boolean animate) {
        if (animate && (inAnimation == null || outAnimation == null)) {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipper_slide);
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipper_slide);
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.clearAnimation();

            // Wraps once around the adapter: with 5 items, flipPosition 4 and i 2, position 6
            // becomes 1.
            int position = flipPosition + i;
            if (position >= adapter.getCount()) {
                position -= adapter.getCount();
            }

            final View view = adapter.getView(child, position);
            // 设置view的动画
            if (animate) {
                if (i == (count - 1)) {
                    view.setAnimation(inAnimation);
                } else {
                    view.setAnimation(outAnimation);
                }
            }
            view.setVisibility(VISIBLE);
        }
        if (animate) {
            outAnimation.startNow();
            inAnimation.startNow();
        }
        // Checks the field, not the parameter. Callers pass flipPosition++, so the field is
        // already one ahead: with 5 items, showFrom(4) leaves it at 5, which is reset here to 0.
        if (this.flipPosition >= adapter.getCount()) {
            this.flipPosition = 0;
        }
    }

    /**
     * Starts a timer to flip the child views at the flip interval.
     */
    public void startFlipping() {
        started = true;
        refreshRunningState();
    }

    public void stopFlipping() {
        started = false;
        refreshRunningState();
    }

    public final void refreshRunningState() {
        updateRunning(true);
    }

    /**
     * Internal method to start or stop dispatching ticker messages to rotate the views.
     */
    public final void updateRunning(boolean flush) {
        // Comparing this with the cached field keeps repeated calls from posting duplicate tick
        // messages.
        boolean running = visible && started && userPresent;
        System.out.println(" updateRunning running:" + running + " mVisible " + visible + " userPresent " + userPresent);
        if (running != this.running) {
            // With three or fewer items every item already fits, so nothing is posted. The first
            // step is shown at once and is animated only if flush is true.
            if (running && itemCount > 3) {
                showFrom(flipPosition++, flush);
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, flipInterval);
            } else {
                // Removing pending what-1 messages breaks the handler's self-reposting chain.
                handler.removeMessages(1);
            }
            this.running = running;
        }
    }

    /**
     * Screen off pauses flipping; unlock resumes it, and the first step is not animated because
     * flush is false.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                userPresent = false;
                refreshRunningState();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                userPresent = true;
                updateRunning(false);
            }
        }
    };

    /**
     * Each what-1 message shows one step and posts the next while running is true. The no-argument
     * constructor binds it to the looper of the thread that constructs the view.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (running) {
                    showFrom(flipPosition++, true);
                    Message message = obtainMessage(1);
                    sendMessageDelayed(message, flipInterval);
                }
            }
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Paired with the unregister call on detach, which throws if this receiver was never
        // registered.
        getContext().registerReceiver(screenReceiver, filter);

        // setAutoStart must be called before attachment to have any effect.
        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before stopFlipping so that updateRunning computes false.
        visible = false;
        getContext().unregisterReceiver(screenReceiver);

        stopFlipping();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports the platform ViewFlipper class name to accessibility services.
        event.setClassName(ViewFlipper.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ViewFlipper.class.getName());
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        // Passing visible as flush animates the first step only when the window becomes visible.
        updateRunning(visible);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setIAdapter(FlipperAdapter adapter) {
        this.adapter = adapter;
        // Old children are removed so populateViews rebuilds them; flipPosition is not reset.
        this.removeAllViews();
        populateViews();
    }

    public interface FlipperAdapter {
        View getView(View child, int position);

        int getCount();
    }

}
