/*
 * Runs a 60-second count-down on the main looper. The first tick fires at once with 60, then one
 * each second down to 0, which makes 61 calls.
 */
package com.fenretix.sdk.wepay.features;

import android.os.Handler;
import android.os.Looper;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.platform.mvp.BasePresenter;

/**
 * A 60-second cool-down on the main thread.
 */
public class SmsAuthCodeCoolTimePresenter extends BasePresenter implements SmsAuthCodeCoolTimePresenterApi {

    private static final int SECONDS = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mRemaining;

    @Override
    public void startSmsCodeCoolTimer(Consumer<Integer> remaining) {
        // Cancels earlier ticks so two runnables never decrement the same counter.
        disposeTimer();
        mRemaining = SECONDS;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                remaining.accept(mRemaining);
                if (mRemaining-- > 0) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    @Override
    public boolean isCooling() {
        // After the last tick the counter is -1, so this is false once 0 has been given.
        return mRemaining > 0;
    }

    @Override
    public void disposeTimer() {
        // With null, every pending post on this handler is cleared; only the timer posts to it.
        mHandler.removeCallbacksAndMessages(null);
        mRemaining = 0;
    }

    @Override
    public void onDestroy() {
        disposeTimer();
    }
}
