package com.velbevo.ccp.mvp.model.bean.response;

public class RespQueryPay {
    //String	是	订单号
    private String orderNo;

    private Integer payAmount;

    //Int	是	支付渠道：1支付宝 2微信
    private Integer payChannel;

    private Integer payStatus;//	是	1-未付2-已付款

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    /**
     * Only status 2 counts as paid; 1 means unpaid.
     */
    public boolean isPaid() {
        return payStatus == 2;
    }

}
