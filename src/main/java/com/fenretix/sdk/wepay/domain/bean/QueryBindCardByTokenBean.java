package com.fenretix.sdk.wepay.domain.bean;

/**
 * Whether a bound card needs an SMS code to pay for the token's order.
 */
public class QueryBindCardByTokenBean {

    private boolean needKaptcha;

    public boolean isNeedKaptcha() {
        return needKaptcha;
    }
}
