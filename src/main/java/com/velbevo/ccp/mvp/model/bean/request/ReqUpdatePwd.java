/*
 * Request holding userToken, oldPassword and password, plus the inherited reqId. Unset values stay
 * null.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqUpdatePwd extends BaseReq {

    private String userToken;
    private String oldPassword;
    private String password;


    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
