/*
 * Returns the phone number and a verification-code token after an SMS send; varCode has no getter.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RespSmsCode {

    private String phoneNumber;
    private String varCodeToken;
    private String varCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVarCodeToken() {
        return varCodeToken;
    }
}
