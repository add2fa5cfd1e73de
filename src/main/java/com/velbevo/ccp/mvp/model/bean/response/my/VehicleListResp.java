/*
 * Wraps the user's vehicle list, which feeds VehicleBindAdapter.
 */
package com.velbevo.ccp.mvp.model.bean.response.my;

import com.velbevo.ccp.mvp.model.bean.beans.MyVehicleBean;

import java.util.List;

public class VehicleListResp {

    private List<MyVehicleBean> list;

    public List<MyVehicleBean> getList() {
        return list;
    }
}
