package com.velbevo.ccp.mvp.model.bean.request.my;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

//首页 我的车辆 删除或设为常用车辆
public class MyVehicleBindIdReq extends BaseTokenReq  {


    //	Y	long	绑定id
    private long bindId;

    /**
     * One bind id identifies the vehicle for both deleting it and marking it as the common one.
     */
    public void setBindId(long bindId) {
        this.bindId = bindId;
    }
}
