package com.velbevo.ccp.mvp.model.bean.request;

/**
 * Sets a new user's password (userToken, registerTag) or resets a forgotten one (checkVarCode).
 */
public class ReqSetPwd extends BaseReq {

    private String password;
    private String checkVarCode;
    private String userToken;
    private String registerTag;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckVarCode(String checkVarCode) {
        this.checkVarCode = checkVarCode;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setRegisterTag(String registerTag) {
        this.registerTag = registerTag;
    }
}
