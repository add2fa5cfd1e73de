package com.velbevo.ccp.mvp.model.bean.response;

public class RespOrderPay {
    //String	是	订单号
    private String orderNo;

    //Int	是	支付渠道：1支付宝 2微信
    private Integer payChannel;

    //String	是	微信或者支付宝支付参数
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPayChannel() {
        return payChannel;
    }

    /**
     * payInfo is the parameter string for the channel given by payChannel: 1 Alipay, 2 WeChat.
     */
    public String getPayInfo() {
        return payInfo;
    }
}
