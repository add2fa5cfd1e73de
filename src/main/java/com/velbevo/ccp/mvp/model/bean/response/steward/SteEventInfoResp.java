/*
 * Event list page with a total count, plus the H5 link base used for opening events.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteEventBean;

import java.util.List;

public class SteEventInfoResp {

    /** H5链接*/
    private String h5url;

    private List<SteEventBean> list;
    private Integer total;
    public String getH5url() {
        return h5url;
    }

    public List<SteEventBean> getList() {
        return list;
    }
}
