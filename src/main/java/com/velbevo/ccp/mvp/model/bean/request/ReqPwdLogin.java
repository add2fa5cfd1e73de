/*
 * Password login request with phoneNumber and password. It does not extend BaseReq, so no reqId is
 * attached.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqPwdLogin {

    private String phoneNumber;
    private String password;


    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
