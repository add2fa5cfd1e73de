/*
 * Paged card-bag query holding page size, page index, a queryCouponType filter and the user token,
 * over the inherited reqId. Unset int fields stay 0.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqGetMyCardBagList extends BaseReq {

    private int pageSize;
    private int pageIndex;
    private int  queryCouponType;
    private String  userToken;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryCouponType(int queryCouponType) {
        this.queryCouponType = queryCouponType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
