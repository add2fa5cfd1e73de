/*
 * Version-check request built on BaseReq. Both fields are boxed Integers, so any field left unset
 * stays null rather than 0.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqCheckVersion extends BaseReq {

    private Integer clientType;//	客户端类型
    private Integer currentClientVersion;//  当前客户端版本号

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public void setCurrentClientVersion(Integer currentClientVersion) {
        this.currentClientVersion = currentClientVersion;
    }
}
