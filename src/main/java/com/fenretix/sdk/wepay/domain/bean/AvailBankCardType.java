/*
 * Bank cards a payment accepts: any kind, or debit only.
 */
package com.fenretix.sdk.wepay.domain.bean;

/**
 * 可用银行卡类型.
 */
public enum AvailBankCardType {
    ALL, DEBIT_CARD
}
