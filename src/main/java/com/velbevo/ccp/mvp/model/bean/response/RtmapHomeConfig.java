/*
 * Home-page configuration for a login group and tenant. Callers read only the group code and the
 * home page ID.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RtmapHomeConfig {

    /** 主键ID*/
    private String id;
    /** 登录组编码*/
    private String groupCode;
    /** 租户ID*/
    private String tenantId;
    /** 首页ID*/
    private String homePage;
    /** 标识编码*/
    private String identityCode;
    /** 创建时间*/
    private String createTime;
    /** 修改时间*/
    private String updateTime;


    public String getGroupCode() {
        return groupCode;
    }

    public String getHomePage() {
        return homePage;
    }
}
