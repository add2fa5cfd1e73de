/*
 * Paged coupon query holding page size, page index, a queryCouponStatus filter and the user token,
 * plus the inherited reqId. Each int field stays 0 until its setter runs.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqGetInvalidCouponList extends BaseReq {

    private int pageSize;
    private int pageIndex;
    private int  queryCouponStatus;
    private String  userToken;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryCouponStatus(int queryCouponStatus) {
        this.queryCouponStatus = queryCouponStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
