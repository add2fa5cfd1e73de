/*
 * Holds one page of home news as a list of Bean items plus a total count, which has no getter.
 * Each Bean carries what is needed to show one entry: title, picture, the picture height kept as a
 * string, address, contact text, an h5 link and a publish time that is held but not exposed.
 * getList returns the held list, or null when absent.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

public class RespHomeNewList {

    /**
     * list
     */
    private List<Bean> list;
    /**
     * total
     */
    private Integer total;

    public List<Bean> getList() {
        return list;
    }

    /**
     * Read-only by design of its accessors: newsId and publishTime have no getters.
     */
    public static class Bean {
        private String addr;
        private String connect;
        private String h5url;
        private Long newsId;
        private String pic;
        private String picHeight;
        private String publishTime;
        private String title;

        public String getAddr() {
            return addr;
        }

        public String getConnect() {
            return connect;
        }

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
}
