/*
 * Serializable pair of a baseInfo string and a sign string.
 */
package com.velbevo.ccp.mvp.model.bean.request;

import java.io.Serializable;

public class ReqHeader implements Serializable {

    private String baseInfo;
    private String sign;

}
