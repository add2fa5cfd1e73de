/*
 * List of province beans returned by the server.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;

import java.util.List;

public class SteProvinceResp {

    private List<SteProvinceBean> list;

    public List<SteProvinceBean> getList() {
        return list;
    }
}
