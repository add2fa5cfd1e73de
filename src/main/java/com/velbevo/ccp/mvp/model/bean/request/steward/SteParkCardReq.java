/*
 * Asks for parking card data for one licence plate, next to the token fields.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

public class SteParkCardReq extends BaseTokenReq {

    //	Y	string	车牌号
    private String carNo;

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
