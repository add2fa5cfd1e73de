/*
 * Requests banners for one position; leaving position at its default of 0 asks for all of them, as
 * the field note says.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

import java.io.Serializable;

/**
 * 平台管家 的banner请求完整体
 */
public class SteBannerReq extends BaseTokenReq implements Serializable {

    //	否	int	0：获取全部
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
