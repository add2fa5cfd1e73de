/*
 * Paged news request by int newsType, pageIndex and pageSize, carrying the inherited reqId but no
 * user token.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqHomeNews extends BaseReq {

    private int newsType;
    private int pageIndex;
    private int pageSize;

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
