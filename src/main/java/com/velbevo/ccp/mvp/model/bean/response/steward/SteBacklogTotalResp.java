/*
 * Carries only a backlog count. It is null if the response omitted it.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

public class SteBacklogTotalResp {

    private Integer total;

    public Integer getTotal() {
        return total;
    }
}
