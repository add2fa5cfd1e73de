/*
 * Rental news list with a total count and an H5 link. The list and the link have getters.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteRentInfoBean;

import java.util.List;

public class SteRentInfoResp {

    private List<SteRentInfoBean> rentNewsList;
    private Integer total;
    private String h5url;

    public String getH5url() {
        return h5url;
    }

    public List<SteRentInfoBean> getRentNewsList() {
        return rentNewsList;
    }
}
