/*
 * Customer-service phone number and service name, read-only after deserialization.
 */
package com.velbevo.ccp.mvp.model.bean.response.my;

public class RespServiceInfo {

    /** 客户电话*/
    private String serviceTel;
    /** 服务名称*/
    private String serviceDesc;

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceTel() {
        return serviceTel;
    }
}
