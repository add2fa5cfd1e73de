package com.velbevo.ccp.mvp.model.bean.response;

public class RespLogin {
    /*
    {"returnMsg":"操作成功！","returnCode":"0000","reqId":"798e3181\u000274d0f0877",
    "data":{"userCanteenToken":"<token>"}}

    {"returnMsg":"手机号未注册！超过10分钟验证码过期，请重新获取验证码！","returnCode":"10005","reqId":"441a1755\u0002ca880f5d2","data":null}
     */

    private String token;
}
