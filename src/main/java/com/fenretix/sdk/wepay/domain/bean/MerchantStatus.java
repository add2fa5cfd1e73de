package com.fenretix.sdk.wepay.domain.bean;

/**
 * 业务状态 of a server answer.
 */
public enum MerchantStatus {
    SUCCESS, FAIL
}
