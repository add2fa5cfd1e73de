package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Pays an order through the WeChat app with the WeChat open SDK. WeChat answers through
 * {@code wxapi.WXPayEntryActivity}, which reports to {@link #listener}: the screen of the latest
 * payment.
 */
public class WeChatPayHelper {

    /** The screen the WeChat pay result goes to. */
    public static PayResultView listener;

    private final PayResultView view;
    private final String appId;
    private final IWXAPI api;

    public WeChatPayHelper(Activity activity, PayResultView view, String appId) {
        this.view = view;
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(activity, appId);
    }

    /**
     * Sends WeChat the pay request of payInfo (the order's client pay parameters, JSON: appid,
     * partnerid, prepayid, package, noncestr, timestamp, sign).
     */
    public void pay(String payInfo) {
        Map<String, String> params = new Gson().fromJson(payInfo, new TypeToken<Map<String, String>>() {
        }.getType());
        PayReq req = new PayReq();
        req.appId = params.get("appid");
        req.partnerId = params.get("partnerid");
        req.prepayId = params.get("prepayid");
        req.packageValue = params.get("package");
        req.nonceStr = params.get("noncestr");
        req.timeStamp = params.get("timestamp");
        req.sign = params.get("sign");
        listener = view;
        api.registerApp(appId);
        if (!api.sendReq(req)) {
            view.onPayFailed("无法打开微信支付");
        }
    }
}
