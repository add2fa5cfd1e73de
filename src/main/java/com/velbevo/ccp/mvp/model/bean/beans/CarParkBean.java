/*
 * Read-only record of one parking session: hours parked, pay status, current time, total fee, fee
 * order number, entry time and car park address. It has getters only, with no setters or
 * constructor.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class CarParkBean {
    //停车的时间
    private int parkHour;
    //支付状态
    private Integer payType;
    //当前时间
    private String currentTime;
    //停车费用总计
    private long totalAmount;
    //停车订单号
    private String parkFeeOrderNo;
    //进场时间
    private String enterTime;
    //停车场地址
    private String parkAddr;

    public String getCurrentTime() {
        return currentTime;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getParkAddr() {
        return parkAddr;
    }

    public String getParkFeeOrderNo() {
        return parkFeeOrderNo;
    }

    public int getParkHour() {
        return parkHour;
    }

    /**
     * payType is a boxed Integer that may be null, so unboxing it to int without a check can
     * throw.
     */
    public Integer getPayType() {
        return payType;
    }

    /**
     * The fee total is a long, not a decimal type.
     */
    public long getTotalAmount() {
        return totalAmount;
    }



}
