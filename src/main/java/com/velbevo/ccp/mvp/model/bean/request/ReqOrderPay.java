/*
 * Holds userToken, busiOrderNo and two int codes, payChannel and busiType. It does not extend
 * BaseReq, so it has no reqId, and unset ints stay 0.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqOrderPay {

    private String userToken;
    private String busiOrderNo;
    private int payChannel;
    private int busiType;


    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }

    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
