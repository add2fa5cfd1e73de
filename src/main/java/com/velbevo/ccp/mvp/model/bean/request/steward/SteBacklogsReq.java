/*
 * Requests a page of backlog items filtered by business status and type for a selected company.
 * The paging ints default to 0 when unset. selectComId is a boxed Long, so it stays null unless a
 * company is set.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

import java.io.Serializable;

public class SteBacklogsReq extends BaseTokenReq implements Serializable {

    private String businessStatus;

    //	是	string	业务类型
    private String businessType;

    /**
     * Page number; the paging base unit is not fixed here.
     */
    private int pageIndex;

    //	否	int	获取条数
    private int pageSize;

    //	是	long	所属企业ID
    private Long selectComId;

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSelectComId(Long selectComId) {
        this.selectComId = selectComId;
    }
}
