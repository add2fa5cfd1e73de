/*
 * Carries the profile fields sent to update a member: token, nickname, birthday, certificate type
 * and number, real name, company name and post. It extends BaseReq, not the token-bearing base, so
 * the token travels as an ordinary field set through setUserToken. Nothing is validated here, and
 * certiType stays 0 if it is never set. postName can be set but is not read back, and comName has
 * no accessor.
 */
package com.velbevo.ccp.mvp.model.bean.request.my;

import com.velbevo.ccp.mvp.model.bean.request.BaseReq;

public class ReqUpdateMemberInfo extends BaseReq {


    /**
     * 注册令牌
     */
    private String userToken;
    /**
     * 昵称
     */
    private String nickName;

    /**
     * 出生日期
     */
    private String birthday;
    /**
     * 证件类型
     */
    private int certiType;
    /**
     * 证件号码
     */
    private String certiNbr;


    /**
     * 姓名
     */
    private String userName;
    /**
     * 行业企业名称
     */
    private String comName;
    /**
     * 岗位
     */
    private String postName;

    public String getBirthday() {
        return birthday;
    }

    public String getCertiNbr() {
        return certiNbr;
    }

    public int getCertiType() {
        return certiType;
    }


    public String getNickName() {
        return nickName;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }


    /**
     * Birthday is a String in this request, while MemberBaseInfo holds it as a Long, so a profile
     * edit must convert between the two forms.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertiNbr(String certiNbr) {
        this.certiNbr = certiNbr;
    }

    public void setCertiType(int certiType) {
        this.certiType = certiType;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
