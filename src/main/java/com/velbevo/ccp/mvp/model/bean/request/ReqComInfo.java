/*
 * Request holding a selected company id and a userToken. selectComId is a boxed Long, so it stays
 * null until set.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqComInfo {

    private Long selectComId;
    private String userToken;

    public void setSelectComId(Long selectComId) {
        this.selectComId = selectComId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
