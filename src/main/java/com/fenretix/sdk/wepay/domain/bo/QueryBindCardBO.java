package com.fenretix.sdk.wepay.domain.bo;

/**
 * Asks how a bound card may pay for the token's order.
 */
public final class QueryBindCardBO {

    private final String token;
    private final String bindCardId;

    public QueryBindCardBO(String token, String bindCardId) {
        this.token = token;
        this.bindCardId = bindCardId;
    }
}
