/*
 * Generic reply envelope: status code, message and request ID wrap a payload whose type T is
 * chosen per call.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class RtmapBaseResp<T> {

    /** 返回编码*/
    private String status;
    /** 返回信息*/
    private String message;
    /** 请求ID*/
    private String reqId;
    /** 业务数据*/
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
