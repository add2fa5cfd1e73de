package com.velbevo.ccp.mvp.model.bean.response;

public class RespCheckVarCode {

    /*
    {"returnMsg":"操作成功！","returnCode":"0000","reqId":"7abb071c\u0002503f485a5"
    ,"data":{"checkVarCodeTag":"<token>"}}
     */

    private String checkVarCodeTag;

    public String getCheckVarCodeTag() {
        return checkVarCodeTag;
    }
}
