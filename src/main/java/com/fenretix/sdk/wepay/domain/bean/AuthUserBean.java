package com.fenretix.sdk.wepay.domain.bean;

/**
 * The answer to an identity check: both statuses are SUCCESS when the holder is confirmed.
 */
public class AuthUserBean {

    private MerchantStatus authStatus;
    private MerchantStatus status;
    private String cause;

    public MerchantStatus getAuthStatus() {
        return authStatus;
    }

    public MerchantStatus getStatus() {
        return status;
    }

    public String getCause() {
        return cause;
    }
}
