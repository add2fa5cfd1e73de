/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Written
 * from this project's caller (AliPayHelper): only the members it uses. Without the Alipay app it
 * can't pay: every payment ends as cancelled by the user ("6001").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order through Alipay; here every payment is cancelled by the user.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays orderInfo (the signed order string) and returns Alipay's result: resultStatus "9000"
     * paid, "6001" cancelled by the user, else failed, with memo and result. Here always "6001".
     * Blocks: call it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
