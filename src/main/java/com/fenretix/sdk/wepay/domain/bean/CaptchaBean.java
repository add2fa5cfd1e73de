package com.fenretix.sdk.wepay.domain.bean;

/**
 * The answer to an SMS code request: the id of the code sent.
 */
public class CaptchaBean {

    private String kaptchaId;

    public String getKaptchaId() {
        return kaptchaId;
    }
}
