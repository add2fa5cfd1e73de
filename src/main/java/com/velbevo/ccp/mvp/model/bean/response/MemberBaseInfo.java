/*
 * Holds a member's basic profile as returned by the server. Dates such as birthday, createTime and
 * updateTime are Long values, while beginTime and endTime are strings. Every number and the gender
 * flag are boxed, so each may be null when left out. Only address, birthday, canteen flag,
 * certificate data, nickname and user name are read back; the rest have no getters.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class MemberBaseInfo {


    /**
     * addr
     */
    private String addr;
    /**
     * beginTime
     */
    private String beginTime;
    /**
     * birthday
     */
    private Long birthday;
    /**
     * canteenBlack
     */
    private Integer canteenBlack;
    /**
     * certiNbr
     */
    private String certiNbr;
    /**
     * certiType
     */
    private Integer certiType;
    /**
     * createBy
     */
    private String createBy;
    /**
     * createTime
     */
    private Long createTime;
    /**
     * endTime
     */
    private String endTime;
    /**
     * gender
     */
    private Boolean gender;
    /**
     * nickName
     */
    private String nickName;
    /**
     * phone
     */
    private String phone;
    /**
     * postName
     */
    private String postName;
    /**
     * remark
     */
    private String remark;
    /**
     * searchValue
     */
    private String searchValue;
    /**
     * updateBy
     */
    private String updateBy;
    /**
     * updateTime
     */
    private Long updateTime;
    /**
     * userId
     */
    private String userId;
    /**
     * userName
     */
    private String userName;

    public String getAddr() {
        return addr;
    }

    /**
     * A Long here, while ReqUpdateMemberInfo sends birthday as a String, so editing a profile
     * needs a conversion between the two.
     */
    public Long getBirthday() {
        return birthday;
    }

    /**
     * A boxed Integer that is null when the field is missing, so unboxing it without a check
     * throws.
     */
    public Integer getCanteenBlack() {
        return canteenBlack;
    }

    public String getCertiNbr() {
        return certiNbr;
    }

    /**
     * Integer here but int in the update request; passing a null value into setCertiType throws
     * when it is unboxed.
     */
    public Integer getCertiType() {
        return certiType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }
}
