/*
 * Notice list with a read flag, without accessors.
 */
package com.velbevo.ccp.mvp.model.bean.response.steward;

import com.velbevo.ccp.mvp.model.bean.beans.SteNoticeBean;

import java.util.List;

public class SteNoticeResp {

    private String readFlag;
    private List<SteNoticeBean> notices;
}
