/*
 * Paging request base that SteRentReq extends. Both ints default to 0, and a pageSize of 0 asks
 * for everything, per the field note.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

public class StePageInfoReq extends BaseTokenReq {

    //	否	int	当前页面
    private int pageIndex;

    //	否	int	0：获取全部
    private int pageSize;


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
