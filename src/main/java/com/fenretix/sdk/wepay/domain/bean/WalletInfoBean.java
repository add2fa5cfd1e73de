package com.fenretix.sdk.wepay.domain.bean;

/**
 * The wallet holder as the server shows it: masked name, mobile and ID number.
 */
public class WalletInfoBean {

    private String nameDesc;
    private String mobileDesc;
    private String idCardNoDesc;

    public String getNameDesc() {
        return nameDesc;
    }

    public String getMobileDesc() {
        return mobileDesc;
    }

    public String getIdCardNoDesc() {
        return idCardNoDesc;
    }
}
