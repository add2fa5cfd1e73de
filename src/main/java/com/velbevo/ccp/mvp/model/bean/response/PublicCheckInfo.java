package com.velbevo.ccp.mvp.model.bean.response;

public class PublicCheckInfo {

    /*
    {"returnMsg":"操作成功！","returnCode":"0000","reqId":"dcff4037\u0002c9145803d",
    "data":{"url":"..."}}
     */

    private String url;

    public String getUrl() {
        return url;
    }
}
