/*
 * One page of messages with a total count. Only the list has a getter.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

import java.util.List;

public class SteMessagesResp {

    private Integer total;
    private List<SteMessageBean> list;

    public List<SteMessageBean> getList() {
        return list;
    }
}
