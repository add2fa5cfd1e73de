/*
 * Carries the same two fields as ReqCanteenInfo, alongside the inherited reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqGetCanteenInfo extends BaseReq {

    private int canteenType;
    private String userToken;

}
