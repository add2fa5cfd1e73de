package p.a.y.e.a.s.e.wbx.ps;

/**
 * What the pay helpers ({@link AliPayHelper}, {@link WeChatPayHelper}) report: the pay app's
 * answer, which the screen then confirms with the backend.
 */
public interface PayResultView {

    /** The pay app says the payment went through. */
    void onPaySuccess();

    /** The user cancelled the payment. */
    void onPayCancel();

    /** The payment failed; msg says why. */
    void onPayFailed(String msg);
}
