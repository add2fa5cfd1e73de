/*
 * Two public text fields, content and author, with no accessors.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class TestResp {

    public String content;

    public String author;

}
