/*
 * Mutable description of one parking payment option, with a getter and setter for each of its type
 * code, image resource id, display name and selection flag.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class ParkingPayWayBean {

    // 支付方式类型
    private int payWayType;
    private int payWayImg;
    private String payWayName;
    /**
     * This is a boxed Boolean and stays null until setSelected is called. Unboxing getSelected()
     * before then throws NullPointerException.
     */
    private Boolean isSelected;



    public int getPayWayImg() {
        return payWayImg;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setPayWayImg(int payWayImg) {
        this.payWayImg = payWayImg;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
