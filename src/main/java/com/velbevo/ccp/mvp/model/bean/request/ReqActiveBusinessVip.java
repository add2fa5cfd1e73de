/*
 * Holds comName, memberName and userToken, each settable but not readable here. It does not extend
 * BaseReq, so it gets no reqId.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqActiveBusinessVip {
    private String comName;
    private String memberName;
    private String userToken;

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
