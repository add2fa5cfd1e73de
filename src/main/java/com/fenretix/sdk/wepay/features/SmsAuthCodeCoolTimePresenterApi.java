package com.fenretix.sdk.wepay.features;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.platform.mvp.annotations.PresenterAPI;

/**
 * The cool-down after an SMS code is sent, before another may be asked for.
 */
@PresenterAPI
public interface SmsAuthCodeCoolTimePresenterApi {

    /** Counts down from the start, giving the seconds remaining each second, down to 0. */
    void startSmsCodeCoolTimer(Consumer<Integer> remaining);

    boolean isCooling();

    /** Stops the count-down. */
    void disposeTimer();
}
