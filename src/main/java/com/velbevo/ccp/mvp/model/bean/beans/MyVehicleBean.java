/*
 * Describes one bound vehicle: bind id, plate number, short and full plate names, and province
 * short code. A raw use status is read through isInUse.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class MyVehicleBean {
    //绑定的Id
    private long bindId;
    //车牌号码
    private String carNo;
    //车牌的name
    private String shortName;
    //全称
    private String totalCarNo;
    //省份的短码
    private String shortCode;
    private boolean isSelected;
    //使用状态 2正在使用
    private int useStatus;

    public long getBindId() {
        return bindId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTotalCarNo() {
        return totalCarNo;
    }

    /**
     * Only status 2 counts as in use. Any other value, including the default 0, returns false.
     */
    public boolean isInUse() {
        return useStatus == 2;
    }
}
