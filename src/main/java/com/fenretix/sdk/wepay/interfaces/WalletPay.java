package com.fenretix.sdk.wepay.interfaces;

import android.util.Pair;

import com.fenretix.common.permission.PermissionDeniedStatement;
import com.fenretix.common.permission.PermissionDeniedStatementImpl;

import com.fenretix.sdk.wepay.kernel.biz.BusinessObserver;
import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.kernel.biz.EvokeResultMonitor;
import com.fenretix.sdk.wepay.kernel.biz.bo.EvokeBO;
import com.fenretix.sdk.wepay.kernel.biz.bo.WalletBO;

import java.util.Observable;
import java.util.UUID;

/**
 * The wallet SDK's entry point for a host app: {@link #evoke} starts a business (pay, install the
 * certificate, ...) for a wallet; its result comes to the listener.
 */
public final class WalletPay {

    /** Hands each evoke to the dispatch (BusinessObserver). */
    private static final Observable EVOKES = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private static final PermissionDeniedStatement CUSTOM_PERMISSION = new PermissionDeniedStatementImpl();

    static {
        EVOKES.addObserver(BusinessObserver.getInstance());
    }

    private WalletPay() {
    }

    /**
     * Starts the business authType for walletId of merchantId with its token (or pay info);
     * listener gets the result. Returns the request.
     */
    public static Object evoke(String merchantId, String walletId, String tokenOrPayInfo, AuthType authType,
                               OnEvokeResultListener listener) {
        EvokeResultMonitor.getInstance().addOnEvokeResultListener(listener);
        EvokeBO evoke = new EvokeBO(new WalletBO(merchantId, walletId), tokenOrPayInfo, UUID.randomUUID().toString());
        dispatch(EvokeCode.toEvokeCode(authType.name()), evoke);
        return evoke;
    }

    public static void removeOnEvokeResultListener(OnEvokeResultListener listener) {
        EvokeResultMonitor.getInstance().removeOnEvokeResultListener(listener);
    }

    /** The hints shown when the user refuses a permission the SDK asks for. */
    public static PermissionDeniedStatement getCustomPermission() {
        return CUSTOM_PERMISSION;
    }

    /** Hands a business to the dispatch; the controller uses it to have the token checked again. */
    public static void dispatch(EvokeCode code, EvokeBO evoke) {
        EVOKES.notifyObservers(new Pair<>(code, evoke));
    }
}
