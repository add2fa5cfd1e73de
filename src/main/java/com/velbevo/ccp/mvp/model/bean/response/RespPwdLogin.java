/*
 * Holds a password-login result: level code and description, a first-open flag ("0" first time,
 * "1" logged in before), phone, member info text and token, with no accessors.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RespPwdLogin {

    private String level;	//		经济型：economy01；旅游休闲型：travel02；商务型：business03；
    private String levelDesc;
    private String openFirstSet;	//		是否首次打开(0首次、1登陆过)
    private String phoneNumber;			//是
    private String userMemberInfo;		//是
    private String userToken;

}
