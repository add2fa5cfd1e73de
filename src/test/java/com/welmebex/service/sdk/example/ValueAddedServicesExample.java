package com.welmebex.service.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretix.sdk.wepay.features.auth.AuthenticationActivity;
import com.fenretix.common.permission.Permission;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.WalletEndpoints;
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The SDK example: {@link ExampleHostActivity} evokes the value-added page for a wallet of the
 * wallet stand-in (started in-process) that has no certificate yet. Follows the screens the SDK
 * opens, as a user would: enters the holder's ID number and the SMS code the stand-in printed,
 * confirms, sees the page, goes back. Prints each screen, the URL the page loads and the host's
 * callbacks. Run by the README's example command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueAddedServicesExample {

    @Test
    public void run() throws Exception {
        WalletEndpoints.State wallets = TestBackend.start().area(WalletEndpoints.State.class);
        // The host's user has granted the permissions the SDK asks for.
        for (Permission permission : Permission.values()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.getFullName());
        }
        wallets.addWallet("W0001", "张三", "13800000000", "110101199001011234");
        String token = wallets.issueToken("W0001", "https://services.example/value-added");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
                .putExtra(ExampleHostActivity.MERCHANT_ID, "M0001")
                .putExtra(ExampleHostActivity.WALLET_ID, "W0001")
                .putExtra(ExampleHostActivity.TOKEN, token)
                .putExtra(ExampleHostActivity.AUTH_TYPE, "VALUE_ADDED");
        ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class, intent).setup().get();
        System.out.println("screen: " + host.getClass().getName());
        for (Activity screen = next(); screen != null; screen = next()) {
            System.out.println("screen: " + screen.getClass().getName());
            if (screen instanceof AuthenticationActivity) {
                AuthenticationActivity auth = (AuthenticationActivity) screen;
                System.out.println("  " + auth.getWbxSupportBar().getLabelTextView().getText());
                auth.mSmsCodeBtn.performClick();
                TestBackend.await(() -> wallets.smsCode("13800000000") != null && !auth.mSmsCodeBtn.isEnabled());
                auth.mIdCardEdit.setText("110101199001011234");
                auth.mSmsCodeEdit.setText(wallets.smsCode("13800000000"));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                auth.mSubmitBtn.performClick();
                TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                System.out.println("  dialog: " + message.getText());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (screen instanceof ServicesWebActivity) {
                ServicesWebActivity page = (ServicesWebActivity) screen;
                TestBackend.await(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
                System.out.println("  loads " + shadowOf(page.mWebView).getLastLoadedUrl());
                page.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        System.out.println("callbacks received: " + host.callbacks);
    }

    /** The next screen the SDK starts, shown; null when none comes. */
    private static Activity next() throws InterruptedException {
        Intent[] next = new Intent[1];
        if (!TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
