/*
 * News item with a title, a picture with its height and width, an H5 page URL and a news id.
 * Getters exist for the title, picture, height and URL only.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteNetWorkInfoBean {
    private String pic;
    private String picHeight;
    private String title;
    private String h5url;
    private long newsId;
    private String picWidth;

    public String getH5url() {
        return h5url;
    }

    public String getPic() {
        return pic;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getTitle() {
        return title;
    }




}
