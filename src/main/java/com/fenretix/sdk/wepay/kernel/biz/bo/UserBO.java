/*
 * Holds the wallet holder's display strings as an immutable Serializable value, so it can travel
 * inside an evoke's plus data; each field is set once by the constructor and never changed.
 */
package com.fenretix.sdk.wepay.kernel.biz.bo;

import java.io.Serializable;

/**
 * The wallet holder as the server shows it (masked name, mobile and ID number).
 */
public final class UserBO implements Serializable {

    private final String nameDesc;
    private final String mobileDesc;
    private final String idCardNoDesc;
    private final String remark;

    public UserBO(String nameDesc, String mobileDesc, String idCardNoDesc, String remark) {
        this.nameDesc = nameDesc;
        this.mobileDesc = mobileDesc;
        this.idCardNoDesc = idCardNoDesc;
        this.remark = remark;
    }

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
