package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.fenretix.common.utils.result.Either;
import com.fenretix.sdk.wepay.kernel.biz.bo.WalletBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sdk.wepay.platform.exception.Failure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The wallet SDK's session: the current wallet (kept across restarts), the request id of the
 * business running, and the wallet's client certificate: the pfx file the certificate authority
 * issued, kept in the app's private storage, with the flag that it is enabled.
 */
public final class WalletSession {

    private static final WalletSession INSTANCE = new WalletSession();
    private static final String PREFERENCES = "wbx_wallet_session";

    private volatile String requestId;

    private WalletSession() {
    }

    public static WalletSession getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return WbxContext.getInstance().getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static File pfxFile(WalletBO wallet) {
        return new File(new File(context().getFilesDir(), "wbx"), wallet.getWalletId() + ".pfx");
    }

    /** The current wallet; an empty one before any. */
    public WalletBO getWallet() {
        return new WalletBO(prefs().getString("merchantId", ""), prefs().getString("walletId", ""));
    }

    public void setWallet(WalletBO wallet) {
        prefs().edit().putString("merchantId", wallet.getMerchantId()).putString("walletId", wallet.getWalletId()).apply();
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** Forgets the current wallet's certificate: it must be installed again. */
    public void clearCache() {
        pfxFile(getWallet()).delete();
        setEnableCert(false);
        requestId = null;
    }

    /** The current wallet's certificate, or NotFoundPrivateKeyError when it has none. */
    public Either<Failure, byte[]> checkPfx() {
        File file = pfxFile(getWallet());
        try {
            if (file.length() > 0) {
                return new Either.Right<>(Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            return new Either.Left<>(new Failure.UnknownError(e.getMessage()));
        }
        return new Either.Left<>(new Failure.NotFoundPrivateKeyError("数字证书不存在，请重新安装"));
    }

    /** Whether wallet has a certificate on this device. */
    public boolean checkPfx(WalletBO wallet) {
        return pfxFile(wallet).length() > 0;
    }

    /** Keeps the certificate issued to the current wallet (its pfx, base64). */
    public Either<Failure, Void> savePfx(String pfx) {
        File file = pfxFile(getWallet());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(pfx, Base64.NO_WRAP));
            return new Either.Right<>(null);
        } catch (IOException | IllegalArgumentException e) {
            return new Either.Left<>(new Failure.UnknownError("证书保存失败"));
        }
    }

    public boolean enableCert() {
        return prefs().getBoolean("enableCert", false);
    }

    public void setEnableCert(boolean enable) {
        prefs().edit().putBoolean("enableCert", enable).apply();
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
