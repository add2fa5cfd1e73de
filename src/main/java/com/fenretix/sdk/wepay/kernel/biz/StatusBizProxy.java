package com.fenretix.sdk.wepay.kernel.biz;

import com.fenretix.sdk.wepay.interfaces.Status;

/**
 * A payment result as the server states it; NEED_KAPTCHA asks for an SMS code before the payment
 * goes on.
 */
public enum StatusBizProxy {
    SUCCESS,
    FAIL,
    NEED_KAPTCHA;

    /** The status reported to the host: SUCCESS for SUCCESS, FAIL otherwise. */
    public Status toStatus() {
        return this == SUCCESS ? Status.SUCCESS : Status.FAIL;
    }
}
