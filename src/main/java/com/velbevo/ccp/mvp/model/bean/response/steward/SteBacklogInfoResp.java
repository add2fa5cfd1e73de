/*
 * Wraps a single backlog bean carrying an invite's agent and history details.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;

/**
 * 邀客信息
 */
public class SteBacklogInfoResp {

    private SteBacklogBean agentAndHistory;

    public SteBacklogBean getAgentAndHistory() {
        return agentAndHistory;
    }
}
