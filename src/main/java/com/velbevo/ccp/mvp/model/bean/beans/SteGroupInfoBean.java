/*
 * Read-only group listing with picture, picture height, price and title stored as strings, plus a
 * boxed Long id.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteGroupInfoBean {

    private String pic;
    private String picHeight;
    private String price;
    private String title;
    private Long unusedId;

    public String getPic() {
        return pic;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a Long that may be null, so unboxing it to long without a check can throw.
     */
    public Long getUnusedId() {
        return unusedId;
    }
}
