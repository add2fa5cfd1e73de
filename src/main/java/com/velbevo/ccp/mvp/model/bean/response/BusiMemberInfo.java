package com.velbevo.ccp.mvp.model.bean.response;

public class BusiMemberInfo {
    private String busiLevel;//	否	string	用户业务等级
    private String createTime;//	否	string	创建时间
    private String levelDesc;//	否	string	等级描述
    /**
     * points is boxed, so a missing value stays null rather than 0.
     */
    private Long points;
}
