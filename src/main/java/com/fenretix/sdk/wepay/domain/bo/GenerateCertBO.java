package com.fenretix.sdk.wepay.domain.bo;

/**
 * Body of the certificate request: the holder's ID number, the SMS code and its id, and the
 * device the certificate is for.
 */
public class GenerateCertBO {

    private final boolean isEncryption;
    private final String deviceName;
    private final String idCardNo;
    private final String smsCode;
    private final String kaptchaId;
    private final String osVersion;

    public GenerateCertBO(boolean isEncryption, String deviceName, String idCardNo, String smsCode,
                          String kaptchaId, String osVersion) {
        this.isEncryption = isEncryption;
        this.deviceName = deviceName;
        this.idCardNo = idCardNo;
        this.smsCode = smsCode;
        this.kaptchaId = kaptchaId;
        this.osVersion = osVersion;
    }
}
