/*
 * Carries a company's logo and name; the logo can be replaced through setComLogo, but the name can
 * only be read.
 */
package com.velbevo.ccp.mvp.model.bean.response;

import java.io.Serializable;

//返回企业的logo和name
public class RespComInfo implements Serializable {

    private String comLogo; //	是	string	企业logo
    private String comName; //	是	string	企业名称

    public String getComLogo() {
        return comLogo;
    }

    public String getComName() {
        return comName;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }
}
