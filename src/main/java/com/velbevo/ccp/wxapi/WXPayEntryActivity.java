/*
 * Receives WeChat Pay results delivered to the app and relays them to the static
 * WeChatPayHelper.listener. onCreate builds an IWXAPI and passes the launching intent to
 * handleIntent, which calls back onReq or onResp on this activity. onNewIntent does the same for
 * an intent that reaches an instance already running. onResp maps the result to a success, cancel
 * or failure callback and then closes the activity.
 */
package com.velbevo.ccp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import p.a.y.e.a.s.e.wbx.ps.WeChatPayHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent() calls in step with the one just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only responses of type 5 reach WeChatPayHelper.listener, and only for the three listed error
     * codes. Any other type or code just closes the activity.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    WeChatPayHelper.listener.onPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    WeChatPayHelper.listener.onPayCancel();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    WeChatPayHelper.listener.onPayFailed(baseResp.errStr);
                    break;
            }
        }
        finish();
    }
}
