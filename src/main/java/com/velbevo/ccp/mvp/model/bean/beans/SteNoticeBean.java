/*
 * Notice headline with its time, both stored and read as plain strings.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteNoticeBean {

    private String noticeTime;
    private String title;

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getTitle() {
        return title;
    }
}
