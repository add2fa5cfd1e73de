package com.velbevo.ccp.mvp.model.bean.response;

public class RespOrderPayForZero {

    // {"returnMsg":"操作成功！","returnCode":"0000","reqId":"721da318\u00028860ab58a",
    // "data":{"orderNo":"2002182000050993","payChannel":3,"payAmount":0,"payStatus":2}}
    /**
     * orderNo
     */
    private String orderNo;
    /**
     * payChannel
     */
    private Integer payChannel;
    /**
     * payAmount
     */
    private Integer payAmount;
    /**
     * payStatus
     */
    private Integer payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getPayAmount() {
        return payAmount;
    }
}
