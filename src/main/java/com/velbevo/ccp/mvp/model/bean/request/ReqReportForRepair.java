/*
 * Repair report made of seven strings set one by one (type, selectArea, desc, addr, connector,
 * connect and userToken) plus the inherited reqId. Any string left unset stays null.
 */
package com.velbevo.ccp.mvp.model.bean.request;

public class ReqReportForRepair extends BaseReq {

    /**
     * Plain string: no set of allowed values is checked here.
     */
    private String type;
    private String selectArea;
    private String desc;
    private String addr;
    private String connector;
    private String connect;
    private String userToken;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelectArea(String selectArea) {
        this.selectArea = selectArea;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
