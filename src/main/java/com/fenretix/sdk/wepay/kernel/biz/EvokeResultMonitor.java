/*
 * Keeps one shared list of result listeners: WalletPay.evoke adds the listener it is given, and
 * BusinessControllerImpl reports SUCCESS here once a business passes its last step. Each trigger
 * posts one task that walks the list and calls, on every listener, the callback chosen by a switch
 * on the AuthType. A listener stays registered across evokes until removeOnEvokeResultListener is
 * called.
 */
package com.fenretix.sdk.wepay.kernel.biz;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListener;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.utils.extentions.AndroidX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 业务结果监听中心: the listeners the host registered with its evokes. A result is handed, on the
 * main thread, to the method of each listener that belongs to its {@link AuthType}; a listener may
 * remove itself while it is called.
 */
public final class EvokeResultMonitor {

    /**
     * Eager singleton, so registration in WalletPay and reporting in the controller share the same
     * list.
     */
    private static final EvokeResultMonitor INSTANCE = new EvokeResultMonitor();

    /**
     * Copy-on-write, so the loop in triggerOnEvokeResult walks a snapshot: a listener that removes
     * itself mid-loop causes no ConcurrentModificationException, and callers may add or remove
     * from other threads.
     */
    private final List<OnEvokeResultListener> mListeners = new CopyOnWriteArrayList<>();

    private EvokeResultMonitor() {
    }

    public static EvokeResultMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Registers listener once; null is ignored.
     */
    public void addOnEvokeResultListener(OnEvokeResultListener listener) {
        // The contains check uses equals, so the same listener passed to several evokes is stored
        // once and gets each result once, not once per evoke.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnEvokeResultListener(OnEvokeResultListener listener) {
        // Removing a listener that was never added, or null, leaves the list unchanged.
        mListeners.remove(listener);
    }

    /**
     * Reports a result to every registered listener.
     */
    public void triggerOnEvokeResult(AuthType authType, Status status, String message) {
        // The list is read when the posted task runs, not when trigger is called, so a listener
        // added in between still receives this result.
        AndroidX.runOnUiThread(() -> {
            // No filtering by evoke: every listener hears every business's result, so a listener
            // registered for a payment also receives, for example, a later INSTALL_CERT result.
            for (OnEvokeResultListener listener : mListeners) {
                dispatch(listener, authType, status, message);
            }
        });
    }

    private static void dispatch(OnEvokeResultListener listener, AuthType authType, Status status, String message) {
        // authType must not be null, because a switch on a null enum throws NullPointerException;
        // the controller calls trigger only after toAuthType returned a non-null value.
        switch (authType) {
            case RECHARGE:
                listener.onRechargeResult(status, message);
                break;
            case TRANSFER:
                listener.onTransferResult(status, message);
                break;
            case WITHHOLDING:
                listener.onWithholdingResult(status, message);
                break;
            case REDPACKET:
                listener.onRedpacketResult(status, message);
                break;
            case ONLINEPAY:
                listener.onOnlinepayResult(status, message);
                break;
            case APP_PAY:
                listener.onAppPayResult(status, message);
                break;
            case WEB_PAY:
                listener.onWebPayResult(status, message);
                break;
            case VERIFY_CERT:
                listener.onVerifyCertResult(status, message);
                break;
            case INSTALL_CERT:
                listener.onInstallCertResult(status, message);
                break;
            case MANUAL_CHECK_CER:
                listener.onManualCheckCerResult(status, message);
                break;
            case AUTO_CHECK_CER:
                listener.onAutoCheckCerResult(status, message);
                break;
            // SETUP_PAY_PASSWORD's key is FIRSTSET_PASSWORD, so toAuthType maps it to this case.
            case FIRSTSET_PASSWORD:
                listener.onFirstsetPasswordResult(status, message);
                break;
            case VALIDATE_PASSWORD:
                listener.onValidatePasswordResult(status, message);
                break;
            case ACCESS_SAFETY:
                listener.onAccessSafetyResult(status, message);
                break;
            case ACCESS_CARDlIST:
                listener.onAccessCardlistResult(status, message);
                break;
            case ACCESS_OWN_PAYCODE:
                listener.onAccessOwnPaycodeResult(status, message);
                break;
            case AUTH_PERSON:
                listener.onAuthPersonResult(status, message);
                break;
            case VALUE_ADDED:
                listener.onValueAddedResult(status, message);
                break;
        }
    }
}
