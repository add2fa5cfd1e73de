/*
 * Computes a time-based pay code on the device and shows it once, when the screen's data is set
 * up. The stored certificate bytes, the evoke's wallet id and the current minute go into paycode,
 * which derives the digits with HMAC-SHA256. The text is set only inside checkPfx's doIfRight
 * callback, and nothing here refreshes it while the screen stays open.
 */
package com.fenretix.sdk.wepay.features.paycode;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxSupportBarActivityDelegateImpl;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/**
 * The ACCESS_OWN_PAYCODE step: the wallet's pay code for this minute, made from the wallet's
 * certificate on the device, so it shows without the network.
 */
@WbxMixinActivityDelegate({WbxFailureHandlerActivityDelegateImpl.class, WbxBundleActivityDelegateImpl.class, WbxSupportBarActivityDelegateImpl.class})
public class OwnPaycodeActivity extends WbxBizBaseAppCompatActivity {

    public TextView mPaycodeText;

    @Override
    public int getLayoutResourcesId() {
        return R.layout.wbx_sdk_activity_own_paycode;
    }

    @Override
    public void onInitView() {
        mPaycodeText = findViewById(R.id.wbx_sdk_paycode_text);
    }

    @Override
    public void onInitViewData(@Nullable Bundle savedInstanceState) {
        // Minutes since the epoch: 125000 ms divided by 60000 gives minute 2, so the code changes
        // at each minute boundary.
        WalletSession.getInstance().checkPfx().doIfRight(pfx -> mPaycodeText.setText(paycode(pfx,
                getWbxBundle().getEvoke().getWallet().getWalletId(), System.currentTimeMillis() / 60000)));
    }

    /** 18 digits: "28" and 16 from the HMAC-SHA256, keyed by the certificate, of the wallet and minute. */
    static String paycode(byte[] pfx, String walletId, long minute) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(pfx, "HmacSHA256"));
            byte[] digest = mac.doFinal((walletId + ":" + minute).getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder("28");
            // The prefix already gives two characters, so the loop appends one digit for each of
            // digest bytes 0 to 15. Each byte is read unsigned and reduced mod 10, so a byte of
            // 0xE7 is 231 and adds 1.
            for (int i = 0; code.length() < 18; i++) {
                code.append((digest[i] & 0xff) % 10);
            }
            return code.toString();
        } catch (GeneralSecurityException e) {
            // Any failure to get or key the Mac surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
