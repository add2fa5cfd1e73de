/*
 * Page of network news items holding a total count and a list of SteNetWorkInfoBean entries. Only
 * the list is exposed.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

import java.util.List;

public class RespNetWorkList {

    private Integer total;
    private List<SteNetWorkInfoBean> list;

    public List<SteNetWorkInfoBean> getList() {
        return list;
    }
}
