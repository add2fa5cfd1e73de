/*
 * Query holding an orderNo and a user token. It has no BaseReq parent, so it carries no reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqQueryPay {

    private String userToken;
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
