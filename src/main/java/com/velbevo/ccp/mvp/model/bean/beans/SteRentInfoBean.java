/*
 * Read-only rental listing with an id, title, picture, picture height and publish time. Every
 * field except the long id is a string.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteRentInfoBean {

    private long rentId;
    private String title;
    private String pic;
    private String picHeight;
    private String publishTime;

    public String getPic() {
        return pic;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public long getRentId() {
        return rentId;
    }

    public String getTitle() {
        return title;
    }
}
