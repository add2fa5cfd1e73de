package com.fenretix.sdk.wepay.domain.bean;

/**
 * 支付方式 the server allows; the name is sent to the server.
 */
public enum PaymentModel {
    BALANCE, BANK_CARD, ALL, FIX_CARD
}
