/*
 * Title data passed from a web page. Type 1 asks to show the name as the title.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class WebViewJsBean {

    /** 类型  1、显示标题名称*/
    private int type;

    /** 标题*/
    private String name;
    /** 标题占位*/
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
