package com.fenretix.sdk.wepay.kernel.biz.bo;

/**
 * 绑卡状态 of the current payment.
 */
public enum BindCardStatus {
    UNKNOWN
}
