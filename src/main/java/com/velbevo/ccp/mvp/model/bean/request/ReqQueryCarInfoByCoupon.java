/*
 * Request holding a user token, two boxed Long ids (userCardId and couponBaseId, null until set)
 * and a carNo string, together with the inherited reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqQueryCarInfoByCoupon extends BaseReq {

    private String userToken;
    private Long userCardId;
    private Long couponBaseId;
    private String carNo;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCouponBaseId(Long couponBaseId) {
        this.couponBaseId = couponBaseId;
    }

    public void setUserCardId(Long userCardId) {
        this.userCardId = userCardId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
