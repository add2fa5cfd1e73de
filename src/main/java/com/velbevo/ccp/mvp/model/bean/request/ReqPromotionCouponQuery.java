/*
 * Coupon query with five settable fields over the inherited reqId. receiveId and busiOrderId are
 * boxed Longs that stay null until set; operCode, payOrderNo and userToken are strings.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqPromotionCouponQuery extends BaseReq {

    private Long receiveId;
    private String operCode;
    private String userToken;
    private Long busiOrderId;
    private String payOrderNo;

    public void setBusiOrderId(Long busiOrderId) {
        this.busiOrderId = busiOrderId;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
