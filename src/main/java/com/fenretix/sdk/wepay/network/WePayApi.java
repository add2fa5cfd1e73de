package com.fenretix.sdk.wepay.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.result.Either;
import com.fenretix.common.volley.oio.Call;
import com.fenretix.sdk.wepay.domain.bean.AuthSmsResultBean;
import com.fenretix.sdk.wepay.domain.bean.AuthUserBean;
import com.fenretix.sdk.wepay.domain.bean.CaptchaBean;
import com.fenretix.sdk.wepay.domain.bean.GenerateCertResultBean;
import com.fenretix.sdk.wepay.domain.bean.PaycodeAuthItemsResultBean;
import com.fenretix.sdk.wepay.domain.bean.ValidateAndQueryInfoResultBean;
import com.fenretix.sdk.wepay.domain.bo.AuthenticationModelBO;
import com.fenretix.sdk.wepay.domain.bo.EncryptionBO;
import com.fenretix.sdk.wepay.domain.bo.GenerateCertBO;
import com.fenretix.sdk.wepay.domain.bo.SendSmsBO;
import com.fenretix.sdk.wepay.domain.bo.ValidateTokenBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.exception.Failure;
import com.fenretix.utils.extentions.AndroidX;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/**
 * The wallet server's calls ({@link WePayService}). The blocking ones return the entity or the
 * failure and must run off the main thread; the others run on the API's worker thread and answer
 * on the main thread. Every request names the current wallet and proves its certificate in the
 * {@link #walletHeaders()}.
 */
public class WePayApi {

    public static final String HEADER_WALLET_ID = "X-Wallet-Id";
    public static final String HEADER_CERT = "X-Wallet-Cert";

    private static final Handler WORKER = AndroidX.newHandler(":WEPAY_API", Process.THREAD_PRIORITY_BACKGROUND);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WePayService service = WbxNetworkImpl.getInstance().getOIO().create(WePayService.class);

    /** An API for the requests of owner (the class that makes them). */
    public WePayApi(Class<?> owner) {
    }

    /**
     * The wallet headers: the current wallet's id and, once installed, its certificate's SHA-256
     * (hex); none before the SDK is installed.
     */
    public static TreeMap<String, String> walletHeaders() {
        TreeMap<String, String> headers = new TreeMap<>();
        if (WbxContext.getInstance().getApplicationContext() == null) {
            return headers;
        }
        headers.put(HEADER_WALLET_ID, WalletSession.getInstance().getWallet().getWalletId());
        WalletSession.getInstance().checkPfx().doIfRight(pfx -> {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(pfx)) {
                    hex.append(String.format("%02x", b));
                }
                headers.put(HEADER_CERT, hex.toString());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        });
        return headers;
    }

    public Either<Failure, PaycodeAuthItemsResultBean> paycodeAuthSource() {
        return ApiHandler.request(service.paycodeAuthSource());
    }

    public Either<Failure, ValidateAndQueryInfoResultBean> validateAndQueryInfo(ValidateTokenBO bo) {
        return ApiHandler.request(service.validateAndQueryInfo(bo));
    }

    public void authSms(EncryptionBO bo, Consumer<AuthSmsResultBean> success, Consumer<Failure> failure) {
        enqueue(service.authSms(bo), success, failure);
    }

    public void sendCaptcha(SendSmsBO bo, Consumer<CaptchaBean> success, Consumer<Failure> failure) {
        enqueue(service.sendCaptcha(bo), success, failure);
    }

    public void generateCert(GenerateCertBO bo, Consumer<GenerateCertResultBean> success, Consumer<Failure> failure) {
        enqueue(service.generateCert(bo), success, failure);
    }

    public void authUser(AuthenticationModelBO bo, Consumer<AuthUserBean> success, Consumer<Failure> failure) {
        enqueue(service.authUser(bo), success, failure);
    }

    private <T> void enqueue(Call<T> call, Consumer<T> success, Consumer<Failure> failure) {
        WORKER.post(() -> {
            Either<Failure, T> result = ApiHandler.request(call);
            MAIN.post(() -> result.either(failure, success));
        });
    }
}
