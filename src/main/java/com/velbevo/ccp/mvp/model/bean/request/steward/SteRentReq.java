/*
 * Adds a rent type, "1" personal or "2" company, to the paging fields.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

public class SteRentReq extends StePageInfoReq {

    //	否	string	1-个人 2-企业
    private String rentType;

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }
}
