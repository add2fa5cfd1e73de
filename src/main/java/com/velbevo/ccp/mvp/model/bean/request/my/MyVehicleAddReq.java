package com.velbevo.ccp.mvp.model.bean.request.my;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

//首页 我的车辆 添加车辆/车辆绑定
public class MyVehicleAddReq extends BaseTokenReq {

    //	Y	string	车牌号
    private String carNo;

    //	Y	int	状态：1-绑定
    private int useStatus;

    //	N	string	车位号  基础设施统一添加车位码
    private String shortCode;

    /**
     * Plate number is required to add or bind a vehicle.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Only 1 (bind) is listed for useStatus; if never set it is sent as the int default 0.
     */
    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * The space code is optional and stays null unless set.
     */
    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
