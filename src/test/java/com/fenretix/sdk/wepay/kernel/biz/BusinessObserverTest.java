/*
 * Sets up a signed-in wallet session with no active network, then evokes the wallet twice. An app
 * payment must fail through the listener without starting any screen. The own-paycode request must
 * still start OwnPaycodeActivity, whose code is 28 followed by sixteen digits.
 */
package com.fenretix.sdk.wepay.kernel.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.features.paycode.OwnPaycodeActivity;
import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListenerAdapter;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.interfaces.WalletPay;
import com.fenretix.sdk.wepay.kernel.biz.bo.WalletBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.common.permission.Permission;
import com.velbevo.ccp.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/** The dispatch without a network. */
@RunWith(RobolectricTestRunner.class)
public class BusinessObserverTest {

    @Test
    public void offlineOnlyTheOwnPayCodeGoesThrough() throws Exception {
        // Gives the backends a fresh store and points the wallet SDK's base URL at the local
        // wallet server.
        TestBackend.start();
        // Grants the application every permission the Permission enum lists, by its full name.
        for (Permission permission : Permission.values()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.getFullName());
        }
        WbxContext.getInstance().install(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The session's merchant and wallet ids match the ones passed to evoke below; the pfx is
        // three bytes in Base64, and certificates are enabled.
        WalletSession.getInstance().setWallet(new WalletBO("M0001", "W0001"));
        WalletSession.getInstance().savePfx(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        WalletSession.getInstance().setEnableCert(true);
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> results = new ArrayList<>();
        // Collects each app-pay result as status and message joined by a space, which is the form
        // asserted below.
        OnEvokeResultListenerAdapter listener = new OnEvokeResultListenerAdapter() {
            @Override
            public void onAppPayResult(Status status, String message) {
                results.add(status + " " + message);
            }
        };

        WalletPay.evoke("M0001", "W0001", "t", AuthType.APP_PAY, listener);
        // Fails if no result has reached the list by the end of await's polling of the main
        // looper.
        assertTrue(TestBackend.await(() -> !results.isEmpty()));
        assertEquals("FAIL 网络异常，请检查网络连接", results.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WalletPay.evoke("M0001", "W0001", "", AuthType.ACCESS_OWN_PAYCODE, listener);
        // Takes the intent the own-paycode request started; the next line builds a real activity
        // from it.
        Intent next = TestBackend.started(RuntimeEnvironment.getApplication());
        OwnPaycodeActivity paycode = Robolectric.buildActivity(OwnPaycodeActivity.class, next).setup().get();
        // The pattern needs exactly eighteen digits, and the first two must be 28.
        assertTrue(paycode.mPaycodeText.getText().toString().matches("28\\d{16}"));
        WalletPay.removeOnEvokeResultListener(listener);
    }
}
