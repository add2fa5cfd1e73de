/*
 * Event item with an id, name, picture, picture height and state, all read-only. The picture
 * height is kept as a string, and publishTime has no accessor.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteEventBean {
    private long exeId;
    private String picHeight;
    private String pic;
    private String state;
    private String name;

    public long getExeId() {
        return exeId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getState() {
        return state;
    }

    //发布时间
    private String publishTime;



}
