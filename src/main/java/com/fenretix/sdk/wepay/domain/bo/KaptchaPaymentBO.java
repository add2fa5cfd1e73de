package com.fenretix.sdk.wepay.domain.bo;

/**
 * The SMS code that confirms the payment waiting on the token.
 */
public final class KaptchaPaymentBO {

    private final String token;
    private final String kaptcha;

    public KaptchaPaymentBO(String token, String kaptcha) {
        this.token = token;
        this.kaptcha = kaptcha;
    }
}
