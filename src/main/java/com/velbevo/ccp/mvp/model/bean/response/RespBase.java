/*
 * Empty base type with no members; RespSmsRegisterOrLogin extends it and gains nothing from it.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RespBase {
}
