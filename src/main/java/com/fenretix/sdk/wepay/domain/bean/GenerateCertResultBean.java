package com.fenretix.sdk.wepay.domain.bean;

/**
 * The certificate issued to the wallet: its pfx file, base64.
 */
public class GenerateCertResultBean {

    private MerchantStatus status;
    private String cause;
    private String pfx;

    public MerchantStatus getStatus() {
        return status;
    }

    public String getCause() {
        return cause;
    }

    public String getPfx() {
        return pfx;
    }
}
