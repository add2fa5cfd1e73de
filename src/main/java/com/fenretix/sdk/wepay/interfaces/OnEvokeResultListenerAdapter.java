/*
 * Implements each callback of OnEvokeResultListener as a no-op, so a host can pass a subclass to
 * WalletPay.evoke and override only the businesses it starts. EvokeResultMonitor calls the method
 * that matches a result's AuthType on every registered listener, and a method left empty simply
 * drops that result.
 */
package com.fenretix.sdk.wepay.interfaces;

/**
 * {@link OnEvokeResultListener} with empty bodies: override the results of interest.
 */
public class OnEvokeResultListenerAdapter implements OnEvokeResultListener {

    @Override
    public void onRechargeResult(Status status, String message) {
    }

    @Override
    public void onTransferResult(Status status, String message) {
    }

    @Override
    public void onWithholdingResult(Status status, String message) {
    }

    @Override
    public void onRedpacketResult(Status status, String message) {
    }

    @Override
    public void onOnlinepayResult(Status status, String message) {
    }

    @Override
    public void onAppPayResult(Status status, String message) {
    }

    @Override
    public void onWebPayResult(Status status, String message) {
    }

    @Override
    public void onVerifyCertResult(Status status, String message) {
    }

    @Override
    public void onInstallCertResult(Status status, String message) {
    }

    @Override
    public void onManualCheckCerResult(Status status, String message) {
    }

    @Override
    public void onAutoCheckCerResult(Status status, String message) {
    }

    /**
     * Reached for the FIRSTSET_PASSWORD AuthType, which is the key of
     * EvokeCode.SETUP_PAY_PASSWORD, so a successful pay-password setup is reported here.
     */
    @Override
    public void onFirstsetPasswordResult(Status status, String message) {
    }

    /**
     * Reached for VALIDATE_PASSWORD, the business that opens the cashier screen to confirm the
     * holder.
     */
    @Override
    public void onValidatePasswordResult(Status status, String message) {
    }

    @Override
    public void onAccessSafetyResult(Status status, String message) {
    }

    @Override
    public void onAccessCardlistResult(Status status, String message) {
    }

    @Override
    public void onAccessOwnPaycodeResult(Status status, String message) {
    }

    @Override
    public void onAuthPersonResult(Status status, String message) {
    }

    @Override
    public void onValueAddedResult(Status status, String message) {
    }
}
