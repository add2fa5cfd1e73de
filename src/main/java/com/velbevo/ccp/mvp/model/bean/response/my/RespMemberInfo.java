package com.velbevo.ccp.mvp.model.bean.response.my;

/**
 * 会员信息
 */
public class RespMemberInfo {

    /** 证件类型*/
    private Integer certiType;
    /** 证件号码*/
    private String certiNbr;
    /** 等级*/
    private String level;
    /** 等级-枚举取数*/
    private String levelDesc;
    /** 会员积分*/
    private Long points;
    /** 企业ID*/
    private Long comId;
    /** 公司名称*/
    private String comName;
    /** 用户名*/
    private String userName;
    /** 岗位名称*/
    private String postName;
    /** 用户昵称*/
    private String nickName;
    /** 认证状态*/
    private String type;
}
