package com.fenretix.sdk.wepay.domain.bo;

/**
 * Body of the identity check: the holder's ID number with the SMS code and its id.
 */
public class AuthenticationModelBO {

    private final String idCardNo;
    private final String smsCode;
    private final String kaptchaId;

    public AuthenticationModelBO(String idCardNo, String smsCode, String kaptchaId) {
        this.idCardNo = idCardNo;
        this.smsCode = smsCode;
        this.kaptchaId = kaptchaId;
    }
}
