/*
 * Tests the value-added page that ExampleHostActivity evokes through the SDK, against the
 * in-process wallet backend. setUp grants every SDK permission, adds one wallet with its holder's
 * phone and ID number, and issues a token for it bound to PAGE. One test goes through the
 * certificate installation screen to the page. pageWithCert instead seeds WalletSession with the
 * wallet and a certificate, so evoking opens the page directly; the token, toolbar and back tests
 * start from there. Outcomes are read from the host's callbacks list, the started activities, the
 * WebView's last URL and the SDK's log.
 */
package com.welmebex.service.sdk.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.features.auth.AuthenticationActivity;
import com.fenretix.sdk.wepay.kernel.biz.bo.WalletBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.common.permission.Permission;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.WalletEndpoints;
import com.welmebex.service.sdk.example.ExampleHostActivity;
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/** The value-added page as a host evokes it, against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ValueAddedServicesTest {

    private static final String MERCHANT = "M0001";
    private static final String WALLET = "W0001";
    private static final String MOBILE = "13800001111";
    private static final String ID_CARD = "110101199001011234";
    private static final String PAGE = "https://services.example/value-added";

    private WalletEndpoints.State wallets;
    private String token;

    @Before
    public void setUp() throws Exception {
        BackendStore store = TestBackend.start();
        // Every permission the SDK enumerates is granted before any host is built.
        for (Permission permission : Permission.values()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.getFullName());
        }
        wallets = store.area(WalletEndpoints.State.class);
        wallets.addWallet(WALLET, "张三", MOBILE, ID_CARD);
        // The token is bound to PAGE, which becomes the start of the URL the page loads.
        token = wallets.issueToken(WALLET, PAGE);
    }

    /**
     * Passes the literal token "t". It is used only by the argument test, which expects no screen
     * to start and no callback.
     */
    private static ExampleHostActivity host(String merchantId, String authType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
                .putExtra(ExampleHostActivity.MERCHANT_ID, merchantId)
                .putExtra(ExampleHostActivity.WALLET_ID, WALLET)
                .putExtra(ExampleHostActivity.TOKEN, "t")
                .putExtra(ExampleHostActivity.AUTH_TYPE, authType);
        return Robolectric.buildActivity(ExampleHostActivity.class, intent).setup().get();
    }

    private ExampleHostActivity host() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
                .putExtra(ExampleHostActivity.MERCHANT_ID, MERCHANT)
                .putExtra(ExampleHostActivity.WALLET_ID, WALLET)
                .putExtra(ExampleHostActivity.TOKEN, token)
                .putExtra(ExampleHostActivity.AUTH_TYPE, "VALUE_ADDED");
        return Robolectric.buildActivity(ExampleHostActivity.class, intent).setup().get();
    }

    /** The next screen the SDK starts, built and shown. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // Waits for the application to start an activity. The class is checked before building, so
        // an unexpected screen fails here rather than inside its own setup.
        Intent next = TestBackend.started(RuntimeEnvironment.getApplication());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The value-added page of a host whose wallet already holds its certificate. */
    private ServicesWebActivity pageWithCert(ExampleHostActivity[] host) throws Exception {
        // WbxContext is installed on a throwaway activity so WalletSession can be seeded before
        // any host exists. The host built afterwards installs again in its onCreate.
        WbxContext.getInstance().install(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        WalletSession.getInstance().setWallet(new WalletBO(MERCHANT, WALLET));
        // The certificate bytes are arbitrary. Together with setEnableCert(true), they are enough
        // for evoke to open ServicesWebActivity directly, as next() asserts.
        WalletSession.getInstance().savePfx(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        WalletSession.getInstance().setEnableCert(true);
        // The host is built only after the session is seeded. It is handed back through the array
        // because the method returns the page.
        host[0] = host();
        return next(ServicesWebActivity.class);
    }

    private static String loadedUrl(ServicesWebActivity page) throws InterruptedException {
        // The page loads its URL after setup, so this polls until the WebView's shadow records
        // one.
        TestBackend.await(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        return shadowOf(page.mWebView).getLastLoadedUrl();
    }

    @Test
    public void blankArgumentOrUnknownAuthTypeOnlyLogs() {
        // The empty merchant id is logged as "merchantId = null", so blank is treated like
        // missing.
        ExampleHostActivity blank = host("", "VALUE_ADDED");
        ExampleHostActivity unknown = host(MERCHANT, "NO_SUCH_TYPE");
        // Idling runs any posted main-thread work first, so the null checked next means no screen
        // was started, not one still pending.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Collections.emptyList(), blank.callbacks);
        assertEquals(Collections.emptyList(), unknown.callbacks);
        // Both bad calls are reported only as throwables logged under tag "WbxSdk", with no
        // callback.
        assertTrue(ShadowLog.getLogsForTag("WbxSdk").stream().anyMatch(log -> String.valueOf(log.throwable).contains("merchantId = null")));
        assertTrue(ShadowLog.getLogsForTag("WbxSdk").stream().anyMatch(log -> String.valueOf(log.throwable).contains("NO_SUCH_TYPE")));
    }

    @Test
    public void firstEvokeInstallsTheCertificateThenOpensThePage() throws Exception {
        ExampleHostActivity host = host();
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        assertEquals("安装数字证书", auth.getWbxSupportBar().getLabelTextView().getText().toString());
        auth.mSmsCodeBtn.performClick();
        // Waits until the backend has generated a code and the SMS button has been disabled.
        assertTrue(TestBackend.await(() -> wallets.smsCode(MOBILE) != null && !auth.mSmsCodeBtn.isEnabled()));
        String code = wallets.smsCode(MOBILE);

        auth.mIdCardEdit.setText(ID_CARD);
        // Picks a code sure to be wrong: "000000", or "111111" when the real code is itself
        // "000000".
        auth.mSmsCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
        // Advances the main looper one second so delayed main-thread work runs before the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        auth.mSubmitBtn.performClick();
        assertTrue(TestBackend.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code stores no certificate in the backend.
        assertNull(wallets.cert(WALLET));

        auth.mSmsCodeEdit.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        auth.mSubmitBtn.performClick();
        assertTrue(TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        // A right code stores the certificate both in the backend and in WalletSession, where
        // checkPfx then reports success.
        assertNotNull(wallets.cert(WALLET));
        assertTrue(WalletSession.getInstance().checkPfx().isRight());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog opens the page and finishes the authentication screen.
        ServicesWebActivity page = next(ServicesWebActivity.class);
        assertTrue(auth.isFinishing());
        String url = loadedUrl(page);
        // The URL is PAGE with openId as the first query parameter and walletId as the last.
        assertTrue(url, url.startsWith(PAGE + "?openId=") && url.endsWith("&walletId=" + WALLET));
        // A completed installation and page load send the host no callback.
        assertEquals(Collections.emptyList(), host.callbacks);
    }

    @Test
    public void aRefusedTokenReportsFailWithTheCause() throws Exception {
        // Revokes the token with this cause. The page is then expected to report FAIL with exactly
        // this text and to load no URL.
        wallets.revoke(token, "消费者主动撤销");
        ExampleHostActivity[] host = new ExampleHostActivity[1];
        ServicesWebActivity page = pageWithCert(host);

        assertTrue(TestBackend.await(() -> !host[0].callbacks.isEmpty()));
        assertEquals(Collections.singletonList("VALUE_ADDED FAIL 消费者主动撤销"), host[0].callbacks);
        assertNull(shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void thePageSetsTheToolbarLabel() throws Exception {
        ServicesWebActivity page = pageWithCert(new ExampleHostActivity[1]);
        loadedUrl(page);
        // The page registers a JavaScript interface named "walletEvents". It is called here
        // through reflection, as page script would call it.
        Object walletEvents = shadowOf(page.mWebView).getJavascriptInterface("walletEvents");
        Method setNavigationTitle = walletEvents.getClass().getMethod("setNavigationTitle", String.class);
        // setAccessible lets the call go through whatever access the interface's class has.
        setNavigationTitle.setAccessible(true);

        setNavigationTitle.invoke(walletEvents, "会员权益");
        // Idling lets any main-thread work the call posted finish before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("会员权益", page.getWbxSupportBar().getLabelTextView().getText().toString());
    }

    @Test
    public void backOnThePageReportsCancel() throws Exception {
        ExampleHostActivity[] host = new ExampleHostActivity[1];
        ServicesWebActivity page = pageWithCert(host);
        loadedUrl(page);

        // Back finishes the page and sends the host a CANCEL callback with the text "用户取消".
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList("VALUE_ADDED CANCEL 用户取消"), host[0].callbacks);
    }
}
