package com.velbevo.ccp.mvp.model.bean.response;

import java.util.List;

public class RespComList {



    /*
    {"returnMsg":"操作成功！","returnCode":"0000","reqId":"f713c623\u0002768bfc76f",
    "data":{"comList":[...]}}
     */

    private List<String> comList;

    public List<String> getComList() {
        return comList;
    }
}
