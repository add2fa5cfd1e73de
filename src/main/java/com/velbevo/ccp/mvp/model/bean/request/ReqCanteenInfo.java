/*
 * Canteen request with an int canteenType and a userToken. It has no BaseReq parent, so no reqId,
 * and canteenType defaults to 0.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqCanteenInfo {

    private int canteenType;
    private String userToken;

    public void setCanteenType(int canteenType) {
        this.canteenType = canteenType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
