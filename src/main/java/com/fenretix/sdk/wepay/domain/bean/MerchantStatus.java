package com.fenretix.sdk.wepay.domain.bean;

import com.fenretix.sdk.wepay.kernel.biz.StatusBizProxy;

/**
 * 业务状态 of a server answer.
 */
public enum MerchantStatus {
    SUCCESS, FAIL;

    /** The payment result this status stands for. */
    public StatusBizProxy toStatusProxy() {
        return this == SUCCESS ? StatusBizProxy.SUCCESS : StatusBizProxy.FAIL;
    }
}
