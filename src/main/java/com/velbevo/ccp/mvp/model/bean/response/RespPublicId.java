package com.velbevo.ccp.mvp.model.bean.response;

public class RespPublicId {
    /*
    {"returnMsg":"操作成功！","returnCode":"0000","reqId":"a7a8032c\u00026257f28c7",
    "data":{"orderId":2005296728,"inviteId":10009232,"questionId":10017008}}
     */

    private Long inviteId;
    private Long orderId;

    public Long getInviteId() {
        return inviteId;
    }

    public Long getOrderId() {
        return orderId;
    }
}
