/*
 * Unused-group list with a total count, plus an H5 link that callers read together with the list.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteGroupInfoBean;

import java.util.List;

public class SteGroupInfoResp {

    private Integer total;
    private List<SteGroupInfoBean> unusedList;

    /** H5链接*/
    private String h5url;

    public String getH5url() {
        return h5url;
    }

    public List<SteGroupInfoBean> getUnusedList() {
        return unusedList;
    }
}
