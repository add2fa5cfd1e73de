/*
 * List of banner beans for the steward page banner area.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteBannerBean;

import java.util.List;

public class SteBannerResp {

    private List<SteBannerBean> banners;

    public List<SteBannerBean> getBanners() {
        return banners;
    }
}
