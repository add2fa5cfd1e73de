/*
 * Eighteen callbacks, declared in the same order as the eighteen AuthType constants and each named
 * after its constant. Every method is abstract, so an implementer has to supply all of them.
 */
package com.fenretix.sdk.wepay.interfaces;

/**
 * 业务结果回调: one method per {@link AuthType}, called on the main thread with the business's
 * status and a message (the cause of a failure).
 */
public interface OnEvokeResultListener {

    /**
     * Status and message are the only arguments; which business finished is known only from which
     * method is called.
     */
    void onRechargeResult(Status status, String message);

    void onTransferResult(Status status, String message);

    void onWithholdingResult(Status status, String message);

    void onRedpacketResult(Status status, String message);

    void onOnlinepayResult(Status status, String message);

    void onAppPayResult(Status status, String message);

    void onWebPayResult(Status status, String message);

    void onVerifyCertResult(Status status, String message);

    void onInstallCertResult(Status status, String message);

    void onManualCheckCerResult(Status status, String message);

    void onAutoCheckCerResult(Status status, String message);

    void onFirstsetPasswordResult(Status status, String message);

    void onValidatePasswordResult(Status status, String message);

    void onAccessSafetyResult(Status status, String message);

    void onAccessCardlistResult(Status status, String message);

    void onAccessOwnPaycodeResult(Status status, String message);

    void onAuthPersonResult(Status status, String message);

    void onValueAddedResult(Status status, String message);
}
