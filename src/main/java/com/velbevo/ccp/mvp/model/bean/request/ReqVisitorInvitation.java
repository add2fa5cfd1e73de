/*
 * Visitor invitation holding the visitor's name and phone, a user token, the visit time and reason
 * as strings, and a list of InviteListBean entries, over the inherited reqId. The visit time is a
 * plain string, so no date format is enforced.
 */
package com.velbevo.ccp.mvp.model.bean.request;

import java.util.List;

public class ReqVisitorInvitation extends BaseReq {
    private String visitManName;
    private String visitManPhone;
    private String userToken;
    private String visitTime;
    private String visitReason;
    private List<InviteListBean> inviteList;

    /**
     * Stores the caller's list by reference rather than copying it, so later changes to that list
     * show up in this request.
     */
    public void setInviteList(List<InviteListBean> inviteList) {
        this.inviteList = inviteList;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVisitManName(String visitManName) {
        this.visitManName = visitManName;
    }

    public void setVisitManPhone(String visitManPhone) {
        this.visitManPhone = visitManPhone;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Nested static bean for one inviter's name and phone. Unlike the outer class it has getters
     * as well as setters, and it does not extend BaseReq, so each entry gets no reqId of its own.
     */
    public static class InviteListBean {

        private String inviterPhone;
        private String inviterName;


        public String getInviterName() {
            return inviterName;
        }

        public String getInviterPhone() {
            return inviterPhone;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

        public void setInviterPhone(String inviterPhone) {
            this.inviterPhone = inviterPhone;
        }
    }
}
