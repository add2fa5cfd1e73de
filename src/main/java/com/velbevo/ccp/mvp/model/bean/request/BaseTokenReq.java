/*
 * BaseReq subclass that adds a settable user token on top of the inherited random reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class BaseTokenReq extends BaseReq {

    private String userToken;

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
