/*
 * Request holding phoneNumber, varCode and varCodeToken strings over the inherited reqId. Each
 * stays null until its setter runs.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqSmsRegisterOrLogin extends BaseReq {

    private String phoneNumber;
    private String varCode;
    private String varCodeToken;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    public void setVarCodeToken(String varCodeToken) {
        this.varCodeToken = varCodeToken;
    }
}
