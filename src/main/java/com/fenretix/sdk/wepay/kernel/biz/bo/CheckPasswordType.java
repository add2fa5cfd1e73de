package com.fenretix.sdk.wepay.kernel.biz.bo;

/**
 * Why the pay password is checked: to find a forgotten one or to bind a bank card.
 */
public enum CheckPasswordType {
    FORGET_PAYMENT_PASSWORD,
    BIND_BANK_CARD
}
