package com.fenretix.sdk.wepay.domain.bean;

/**
 * The answer to a certificate SMS request: its status, cause and the id of the code sent.
 */
public class AuthSmsResultBean {

    private MerchantStatus status;
    private String cause;
    private String kaptchaId;

    public MerchantStatus getStatus() {
        return status;
    }

    public String getCause() {
        return cause;
    }

    public String getKaptchaId() {
        return kaptchaId;
    }
}
