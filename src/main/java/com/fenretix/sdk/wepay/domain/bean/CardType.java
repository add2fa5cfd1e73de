/*
 * Payment source kinds; BALANCE is the wallet balance, not a card.
 */
package com.fenretix.sdk.wepay.domain.bean;

/**
 * 卡类型.
 */
public enum CardType {
    BALANCE, DEBIT_CARD, CREDIT_CARD, UNKNOWN
}
