package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through the Alipay SDK and reports Alipay's answer to the screen on the main
 * thread: "9000" paid, "6001" cancelled by the user, anything else failed.
 */
public class AliPayHelper {

    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";

    private final Activity activity;
    private final PayResultView view;

    public AliPayHelper(Activity activity, PayResultView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Hands orderInfo (the order's pay info) to Alipay, off the main thread. */
    public void pay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            activity.runOnUiThread(() -> {
                if (PAID.equals(status)) {
                    view.onPaySuccess();
                } else if (CANCELLED.equals(status)) {
                    view.onPayCancel();
                } else {
                    view.onPayFailed(result.get("memo"));
                }
            });
        }).start();
    }
}
