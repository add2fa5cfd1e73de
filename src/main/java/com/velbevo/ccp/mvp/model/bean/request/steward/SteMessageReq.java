/*
 * Sets or queries the read state of one notice by its id. readFlag is a string, "1" for read and
 * "2" for unread, not an int.
 */
package com.velbevo.ccp.mvp.model.bean.request.steward;

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq;

public class SteMessageReq extends BaseTokenReq {

    /**
     *Y	long	通知ID
     */
    private long noticeId;

    /**
     *Y	string	是否已读:1-是2-否
     */
    private String readFlag;


    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
