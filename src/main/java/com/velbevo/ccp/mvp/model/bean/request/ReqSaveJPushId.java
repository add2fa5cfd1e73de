/*
 * Request pairing a registrationId with the user token. It has no BaseReq parent, so it carries no
 * reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqSaveJPushId {

    private String registrationId;
    private String userToken;


    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
