package com.fenretix.sdk.wepay.interfaces;

/**
 * 业务结果: how an evoked business ended; {@code name()} is what the host receives as text.
 */
public enum Status {
    SUCCESS,
    FAIL,
    CANCEL
}
