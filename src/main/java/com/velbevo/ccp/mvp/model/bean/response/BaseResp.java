/*
 * Generic reply envelope holding a return code, a message, a request id and typed data. isSuccess
 * is true only when returnCode is exactly "0000", so it needs returnCode to be present.
 */
package com.velbevo.ccp.mvp.model.bean.response;

public class BaseResp<T> {
    private String returnCode;
    private String returnMsg;
    private String reqId;

    private T data;

    public T getData() {
        return data;
    }

    public String getReturnCode() { return returnCode; }

    public String getReturnMsg() { return returnMsg; }

    public boolean isSuccess() {
        return returnCode.equals("0000");
    }
}
