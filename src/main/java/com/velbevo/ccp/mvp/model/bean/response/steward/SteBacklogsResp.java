/*
 * One page of backlog items with a total count. Only the list has a getter.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;

import java.util.List;

public class SteBacklogsResp {

    private Integer total;
    private List<SteBacklogBean> toDoList;

    public List<SteBacklogBean> getToDoList() {
        return toDoList;
    }
}
