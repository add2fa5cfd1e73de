/*
 * Request with a userToken and a readIs string over the inherited reqId. Both stay null until set.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class WebTokenReq extends BaseReq {

    private String userToken;
    private String readIs;

    public void setReadIs(String readIs) {
        this.readIs = readIs;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
