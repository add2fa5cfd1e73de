package com.fenretix.sdk.wepay.platform.app.delegate;

import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;

/**
 * 业务请求数据: the evoke (business request) a screen is started with, under {@link #KEY_EVOKE}
 * in its intent with the code of its step ({@link #KEY_EVOKE_CODE}) and of the business
 * ({@link #KEY_ORIGIN_EVOKE_CODE}), kept across re-creation. A screen started without one finishes, unless it
 * allowed that first.
 */
public interface WbxBundleActivityDelegate {

    String KEY_EVOKE = "EVOKE";
    String KEY_EVOKE_CODE = "EVOKE_CODE";
    String KEY_ORIGIN_EVOKE_CODE = "ORIGIN_EVOKE_CODE";

    /**
     * Lets the screen start without an evoke; call it before {@code super.onCreate}.
     */
    void allowNullEvoke();

    EvokeBO getEvoke();

    /** Replaces the evoke, e.g. with a copy of another pay mode. */
    void updateEvoke(EvokeBO evoke);

    /** The step's code; NONE for a screen started without one. */
    EvokeCode getEvokeCode();

    /** The code of the business the step belongs to; NONE for a screen started without one. */
    EvokeCode getOriginEvokeCode();
}
