/*
 * Requests an SMS code by phoneNumber and businessType. BaseReq is not Serializable, so Java
 * serialization skips reqId, and deserializing reruns BaseReq's constructor, which draws a new id.
 */
package com.velbevo.ccp.mvp.model.bean.request;

import java.io.Serializable;

public class ReqGetSmsCode extends BaseReq implements Serializable {

    private String phoneNumber;
    private String businessType;

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
