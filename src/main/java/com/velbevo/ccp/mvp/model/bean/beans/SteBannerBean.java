/*
 * Banner advertisement with a sequence number, ad id and picture. Only the id and the picture are
 * readable.
 */
package com.velbevo.ccp.mvp.model.bean.beans;

public class SteBannerBean {
    private int seq;
    private long adId;
    private String pic;

    public long getAdId() {
        return adId;
    }

    public String getPic() {
        return pic;
    }
}
