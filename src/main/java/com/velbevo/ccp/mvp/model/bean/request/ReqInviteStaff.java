/*
 * Request holding a selected company id, an invitee's name and phone, and a user token, on top of
 * the inherited reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqInviteStaff extends BaseReq {

    /**
     * Boxed Long, so this is null until set rather than 0.
     */
    private Long selectComId;
    private String inviteStaffName;
    private String inviteStaffTel;
    private String userToken;

    public void setInviteStaffName(String inviteStaffName) {
        this.inviteStaffName = inviteStaffName;
    }

    public void setInviteStaffTel(String inviteStaffTel) {
        this.inviteStaffTel = inviteStaffTel;
    }

    public void setSelectComId(Long selectComId) {
        this.selectComId = selectComId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
