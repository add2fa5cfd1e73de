/*
 * Holds a login or registration result: token, phone, first-open flag, agreement flag, card count,
 * new-card status, nested member, company and business info, and a list of app menus. hasMenu
 * checks whether one menu code is enabled. The token, agreement flag, first-open flag and
 * registration id have setters, so they can be changed locally.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

public class RespSmsRegisterOrLogin extends com.velbevo.ccp.mvp.model.bean.response.RespBase {

    /**
     * Keeps the last hasMenu result as an instance field, so two threads calling hasMenu on one
     * object share it.
     */
    private boolean isHasReq;

    private String agreementFlag; // 是否签约代理协议 2是1否
    private Integer cardCount; // 卡包数
    private String linglingId; // 凌凌码（非1为已存在）
    private String passArea; // 楼层名称+楼层id+楼层企业id
    private String registTag;
    private String registrationID;

    public String getAgreementFlag() {
        return agreementFlag;
    }

    public Integer getCardCount() {
        return cardCount;
    }

    public ComMemberInfo getComMemberInfo() {
        return comMemberInfo;
    }

    public MemberBaseInfo getMemberBaseInfo() {
        return memberBaseInfo;
    }

    public Integer getNewCardStatus() {
        return newCardStatus;
    }

    public String getNextOpt() {
        return nextOpt;
    }

    public String getOpenFirstSet() {
        return openFirstSet;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegistTag() {
        return registTag;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * appMenuList
     * menuCode=canteen01餐厅
     */
    private List<AppMenuList> appMenuList;
    private BusiMemberInfo busiMemberInfo;
    private ComMemberInfo comMemberInfo;
    private MemberBaseInfo memberBaseInfo;
    private Integer newCardStatus; // 0无 1有 2重新充值
    private String nextOpt;
    private String openFirstSet;
    /**
     * phoneNumber
     */
    private String phoneNumber;

    private String userToken;

    public void setAgreementFlag(String agreementFlag) {
        this.agreementFlag = agreementFlag;
    }

    public void setOpenFirstSet(String openFirstSet) {
        this.openFirstSet = openFirstSet;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * False when the menu list is absent. Otherwise it scans every menu and keeps the enabled
     * state of the last one whose code equals navTag, or false if none matches; with canteen01 at
     * status 2 then again at status 1, hasMenu("canteen01") returns true. A menu with a null code
     * makes the equals call throw.
     */
    public boolean hasMenu(String navTag) {
        if (appMenuList == null) {
            return false;
        }
        // Reset before the loop so a result from an earlier call does not leak into this one.
        isHasReq = false;
        for (AppMenuList menu : appMenuList) {
            if (menu.getMenuCode().equals(navTag)) {
                isHasReq = menu.isMenuEnabled();
            }
        }
        return isHasReq;
    }
}
