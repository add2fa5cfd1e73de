/*
 * Serializable notice message with an id, title, description, publish time and read flag. The read
 * flag is the only field that can be changed after the object is filled.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

import java.io.Serializable;

public class SteMessageBean implements Serializable {
    private long noticeId;
    /**
     * The read state is held as a string, not a boolean, and getReadFlag and setReadFlag pass it
     * through unchanged.
     */
    private String readFlag;
    private String noticeTitle;
    private String noticeDesc;
    private String publishTime;

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
