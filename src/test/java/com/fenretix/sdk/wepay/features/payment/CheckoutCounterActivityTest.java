/*
 * Runs the payment cashier end to end. setUp seeds a wallet, its password and two cards in the
 * BackendStore areas, issues a pay info for 12.50, grants permissions and registers recorder.
 * cashier() installs the SDK context, fills WalletSession with the wallet and its certificate, and
 * opens ExampleHostActivity. It then invokes the services page's walletEvents.servicesPayEvent by
 * reflection, which leads to CheckoutCounterActivity. The tests type on the cashier's keyboard,
 * answer its dialogs and check both the screen and the backend's payment record. Answers arrive
 * after backend calls or through the main looper, so the helpers poll with TestBackend.await or
 * idle the looper before asserting.
 */
package com.fenretix.sdk.wepay.features.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.common.permission.Permission;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.features.sensetime.WbxSilentLivenessDialog;
import com.fenretix.sdk.wepay.features.step.WbxStepActivity;
import com.fenretix.sdk.wepay.interfaces.OnEvokeResultListenerAdapter;
import com.fenretix.sdk.wepay.interfaces.Status;
import com.fenretix.sdk.wepay.kernel.biz.EvokeResultMonitor;
import com.fenretix.sdk.wepay.kernel.biz.bo.WalletBO;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.fenretix.sensetime260.camera.SenseCameraPreview;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.PaymentEndpoints;
import com.velbevo.ccp.backend.WalletEndpoints;
import com.welmebex.service.sdk.example.ExampleHostActivity;
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.WalletSession;

/** The cashier as the value-added page's pay event opens it, against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutCounterActivityTest {

    private static final String MERCHANT = "M0001";
    private static final String WALLET = "W0001";
    private static final String MOBILE = "13800001111";
    private static final String ID_CARD = "110101199001011234";
    /**
     * Six digits, so typing it presses six keys; the tests submit with no separate confirm tap.
     */
    private static final String PASSWORD = "135790";

    private BackendStore store;
    private WalletEndpoints.State wallets;
    private PaymentEndpoints.State payments;
    private WalletEndpoints.Wallet wallet;
    private String payInfo;
    /**
     * Each onAppPayResult adds "status message", so one success reads "[SUCCESS 支付成功]". An empty
     * list means no result has been reported yet.
     */
    private final List<String> results = new ArrayList<>();
    private final OnEvokeResultListenerAdapter recorder = new OnEvokeResultListenerAdapter() {
        @Override
        public void onAppPayResult(Status status, String message) {
            results.add(status + " " + message);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The wallet and payment areas of the returned store are what the SDK's calls read and
        // change, and what the assertions inspect.
        store = TestBackend.start();
        wallets = store.area(WalletEndpoints.State.class);
        payments = store.area(PaymentEndpoints.State.class);
        wallet = wallets.addWallet(WALLET, "张三", MOBILE, ID_CARD);
        payments.setPassword(wallet, PASSWORD);
        // C2 is added with true and C1 with false; the SMS test picks C2, and the cashier then
        // asks for a code.
        payments.addCard(WALLET, "C1", "招商银行(1234)", false);
        payments.addCard(WALLET, "C2", "工商银行(5678)", true);
        // The order is for 12.50. After settling, the password test expects a balance of 87.50,
        // which is the shown 100.00 minus 12.50.
        payInfo = PaymentEndpoints.issuePayInfo(store, WALLET, "12.50");
        // Every Permission of the SDK, plus camera and storage by their Android names, is granted
        // before any screen asks.
        for (Permission permission : Permission.values()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.getFullName());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // EvokeResultMonitor is reached through getInstance, and tearDown removes recorder again,
        // so results only ever hold this test's answers.
        EvokeResultMonitor.getInstance().addOnEvokeResultListener(recorder);
    }

    @After
    public void tearDown() {
        EvokeResultMonitor.getInstance().removeOnEvokeResultListener(recorder);
    }

    /** The next screen the SDK starts, built and shown. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // setup() takes the started screen through create, start and resume before it is returned.
        Intent next = TestBackend.started(RuntimeEnvironment.getApplication());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The cashier the value-added page's pay event opens for payInfo (the wallet holds its certificate). */
    private CheckoutCounterActivity cashier() throws Exception {
        // A bare host activity is installed first. The forgot-password test later expects
        // peekActivity to be the cashier again.
        WbxContext.getInstance().install(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        WalletSession.getInstance().setWallet(new WalletBO(MERCHANT, WALLET));
        WalletSession.getInstance().savePfx(PaymentEndpoints.issueCert(store, WALLET));
        WalletSession.getInstance().setEnableCert(true);
        // The extras give merchant, wallet, a token issued for the services base URL and auth type
        // VALUE_ADDED; with these, the host starts ServicesWebActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleHostActivity.class)
                .putExtra(ExampleHostActivity.MERCHANT_ID, MERCHANT)
                .putExtra(ExampleHostActivity.WALLET_ID, WALLET)
                .putExtra(ExampleHostActivity.TOKEN, wallets.issueToken(WALLET, "https://services.example/"))
                .putExtra(ExampleHostActivity.AUTH_TYPE, "VALUE_ADDED");
        Robolectric.buildActivity(ExampleHostActivity.class, intent).setup();
        ServicesWebActivity page = next(ServicesWebActivity.class);
        // The walletEvents interface appears on the web view some time after the page is set up,
        // so the test polls for it.
        assertTrue(TestBackend.await(() -> shadowOf(page.mWebView).getJavascriptInterface("walletEvents") != null));
        Object walletEvents = shadowOf(page.mWebView).getJavascriptInterface("walletEvents");
        // setAccessible lets invoke reach the public method even when the object's class is not
        // accessible from this package.
        Method payEvent = walletEvents.getClass().getMethod("servicesPayEvent", String.class);
        payEvent.setAccessible(true);
        payEvent.invoke(walletEvents, payInfo);
        return next(CheckoutCounterActivity.class);
    }

    /** Taps a view once its restricted click listener lets clicks through again. */
    private static void tap(View view) {
        // Looper time moves 600 ms ahead before the click; the idle afterwards runs whatever the
        // click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keyboard's keys of digits. */
    private static void type(CheckoutCounterActivity cashier, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each key is found by its digit label inside the keyboard view.
            find(cashier.mPasswordPaymentKeyboard, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null. For a
     * view that is not a ViewGroup, the loop condition fails at once.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AlertDialog alert(String message) throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog, then compares its message view
        // text exactly.
        assertTrue(TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Presses a dialog's button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void payEventOpensTheCashierWithTheOrderAndTheWalletsCards() throws Exception {
        CheckoutCounterActivity cashier = cashier();

        // The amount has a ¥ prefix, the title asks for the payment password, and the balance of
        // 100.00 is the method shown first.
        assertEquals("¥12.50", text(cashier, R.id.paymentAmount));
        assertEquals("请输入支付密码", text(cashier, R.id.paymentTitle));
        assertEquals("余额（¥100.00）", text(cashier, R.id.paymentMethodLabel));
        List<String> cards = new ArrayList<>();
        // The card list runs balance first, then C1 and C2 in the order setUp added them.
        for (CardBean card : cashier.getWbxBundle().getEvoke().getPlusBO().getPaymentAccountBO().getCardList()) {
            cards.add(card.getLabelName(cashier).toString());
        }
        assertEquals("[余额（¥100.00）, 招商银行(1234), 工商银行(5678)]", cards.toString());
    }

    @Test
    public void sixKeysSubmitThePasswordAndTheSettledPaymentSucceeds() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        type(cashier, "000000");
        // A wrong password shows this dialog and records no payment. The positive button leads to
        // the forgot-password steps, and the negative one retries.
        AlertDialog wrong = alert("支付密码错误，请重试");
        assertNull(payments.payment(payInfo));
        assertEquals("忘记密码", wrong.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(wrong, DialogInterface.BUTTON_NEGATIVE);
        // After retrying, the keyboard is shown again and the typed field is empty.
        assertEquals(View.VISIBLE, cashier.mPasswordPaymentKeyboard.getVisibility());
        assertEquals("", cashier.mPasswordPaymentEdit.getText().toString());

        type(cashier, PASSWORD);
        // The right password creates the payment in PROCESSING, but no result is reported until
        // settle is called.
        assertTrue(TestBackend.await(() -> payments.payment(payInfo) != null));
        assertEquals("PROCESSING", payments.payment(payInfo).status);
        assertTrue(results.isEmpty());
        payments.settle(payInfo);

        // Settling reports SUCCESS, finishes the cashier and takes 12.50 from 100.00.
        assertTrue(TestBackend.await(() -> !results.isEmpty()));
        assertEquals("[SUCCESS 支付成功]", results.toString());
        assertTrue(cashier.isFinishing());
        assertEquals("87.50", wallet.balance);
    }

    @Test
    public void anotherCardThatNeedsAnSmsCodeTurnsTheWindowToTheCode() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        // Opening the method list shows the drawer and moves the payment window away.
        tap(cashier.mOpenBottomSelectPaymentMethodListBtn);
        assertTrue(TestBackend.await(() -> cashier.findViewById(R.id.paymentMethodDrawerLayout).getVisibility() == View.VISIBLE));
        assertTrue(cashier.getPaymentWindowLayoutDelegate().isWindowLayoutLeave());
        RecyclerView list = cashier.findViewById(R.id.paymentMethodList);
        // The list is measured and laid out by hand at 1080 px wide, so its three rows (balance,
        // C1, C2) exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(3, list.getChildCount());

        // Row 2 is C2. Picking it brings the window back with C2's name and a submit text that
        // asks for an SMS code.
        tap(list.getChildAt(2).findViewById(R.id.choose_card_top_rl));
        assertTrue(TestBackend.await(() -> !cashier.getPaymentWindowLayoutDelegate().isWindowLayoutLeave()));
        assertEquals("工商银行(5678)", text(cashier, R.id.paymentMethodLabel));
        assertEquals("获取短信验证码", text(cashier, R.id.submitBtn));

        // Tapping this button sends for the code; the keyboard returns titled for the SMS code.
        tap(cashier.mScanFacePaymentBtn);
        assertTrue(TestBackend.await(() -> cashier.mPasswordPaymentKeyboard.getVisibility() == View.VISIBLE));
        assertEquals("请输入短信验证码", text(cashier, R.id.paymentTitle));
        String code = wallets.smsCode(MOBILE);
        // The typed code always differs from the real one: 111111 when the code is 000000, else
        // 000000. The payment stays WAIT_KAPTCHA on card C2.
        type(cashier, code.equals("000000") ? "111111" : "000000");
        assertTrue(TestBackend.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("WAIT_KAPTCHA", payments.payment(payInfo).status);
        assertEquals("C2", payments.payment(payInfo).bindCardId);

        // The keys send the typed digits as the code.
        type(cashier, code);
        assertTrue(TestBackend.await(() -> "PROCESSING".equals(payments.payment(payInfo).status)));
        payments.settle(payInfo);
        assertTrue(TestBackend.await(() -> !results.isEmpty()));
        assertEquals("[SUCCESS 支付成功]", results.toString());
    }

    @Test
    public void closingAsksWhetherToGiveUpThenCancels() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        // Closing shows the give-up dialog, whose positive button continues. The negative one
        // reports CANCEL, finishes the cashier and leaves no payment.
        tap(cashier.mCloseCheckoutCounterActivityBtn);
        AlertDialog giveUp = alert("是否放弃本次支付？");
        assertEquals("继续支付", giveUp.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(giveUp, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(TestBackend.await(() -> !results.isEmpty()));
        assertEquals("[CANCEL 用户取消]", results.toString());
        assertTrue(cashier.isFinishing());
        assertNull(payments.payment(payInfo));
    }

    /** The liveness dialog, shown; its preview gets its surface, which opens the camera. */
    private static WbxSilentLivenessDialog liveness(Intent intent) {
        // surfaceCreated is called by hand on every callback of the preview's holder, which is
        // what opens the camera.
        WbxSilentLivenessDialog liveness = Robolectric.buildActivity(WbxSilentLivenessDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SenseCameraPreview preview = liveness.findViewById(R.id.camera_preview);
        SurfaceHolder holder = preview.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return liveness;
    }

    @Test
    public void faceModeEndsAtTheLivenessEnginesLicenceRefusal() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        // Switching mode shows the face button labelled to start a face scan; tapping it starts
        // the liveness dialog for a result.
        tap(cashier.mSwitchPaymentModeBtn);
        assertTrue(TestBackend.await(() -> "开始刷脸".contentEquals(cashier.mScanFacePaymentBtn.getText())
                && cashier.mScanFacePaymentBtn.getVisibility() == View.VISIBLE));
        tap(cashier.mScanFacePaymentBtn);
        Intent started = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals(WbxSilentLivenessDialog.class.getName(), started.getComponent().getClassName());

        // One front camera is registered so the camera opens and the licence check is reached.
        // That check ends with code 4, unlike the code 3 of the test that registers no camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        WbxSilentLivenessDialog liveness = liveness(started);
        assertTrue(liveness.isFinishing());
        assertEquals(4, shadowOf(liveness).getResultCode());
        Intent result = shadowOf(liveness).getResultIntent();
        assertEquals("errorCode:LICENSE_INVALID", result.getStringExtra("CAUSE"));

        // Handing that result back makes the cashier show the cause in an alert, with no payment
        // and no result.
        shadowOf(cashier).receiveResult(started, 4, result);
        alert("errorCode:LICENSE_INVALID");
        assertNull(payments.payment(payInfo));
        assertTrue(results.isEmpty());
    }

    @Test
    public void backingOutOfTheLivenessPageBringsTheWindowBack() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        tap(cashier.mSwitchPaymentModeBtn);
        assertTrue(TestBackend.await(() -> cashier.mScanFacePaymentBtn.getVisibility() == View.VISIBLE));
        tap(cashier.mScanFacePaymentBtn);
        Intent started = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // A cancelled liveness page with no data brings the payment window back into place.
        shadowOf(cashier).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(cashier.getPaymentWindowLayoutDelegate().isWindowLayoutLeave());
    }

    @Test
    public void aPauseBeforeTheEngineAnswersStillEndsAtItsRefusal() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Started from a bare host with request code 100, with no cashier involved.
        WbxSilentLivenessDialog.goSilentLivenessPage(host, 100);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // Not setup(): its visible() idles the looper, which would deliver the refusal before the pause.
        ActivityController<WbxSilentLivenessDialog> liveness =
                Robolectric.buildActivity(WbxSilentLivenessDialog.class, started).create().start().resume();
        // Pausing and resuming before the looper runs still ends the page with code 4.
        liveness.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(liveness.get().isFinishing());
        assertEquals(4, shadowOf(liveness.get()).getResultCode());
    }

    @Test
    public void aCameraThatFailsToOpenReturns3() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WbxSilentLivenessDialog.goSilentLivenessPage(host, 100);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        // No camera is registered here, so opening fails and the page returns 3 with this cause.
        WbxSilentLivenessDialog liveness = liveness(started);
        assertTrue(liveness.isFinishing());
        assertEquals(3, shadowOf(liveness).getResultCode());
        assertEquals("相机打开失败或未能保存人脸照片", shadowOf(liveness).getResultIntent().getStringExtra("CAUSE"));
    }

    @Test
    public void forgotPasswordRunsItsStepsAndComesBackToTheCashier() throws Exception {
        CheckoutCounterActivity cashier = cashier();
        type(cashier, "000000");
        // The wrong-password dialog's positive button starts the forgot-password steps.
        press(alert("支付密码错误，请重试"), DialogInterface.BUTTON_POSITIVE);

        // Five step screens in turn: ID card, bank card, SMS code, new password, done. Each next()
        // expects exactly one started screen.
        WbxStepActivity identity = next(WbxStepActivity.class);
        assertEquals("请输入身份证号", identity.mTitleText.getText().toString());
        identity.mInputEdit.setText(ID_CARD);
        tap(identity.mSubmitBtn);
        WbxStepActivity card = next(WbxStepActivity.class);
        card.mInputEdit.setText("6222020200112233445");
        tap(card.mSubmitBtn);
        WbxStepActivity sms = next(WbxStepActivity.class);
        sms.mInputEdit.setText(wallets.smsCode(MOBILE));
        tap(sms.mSubmitBtn);
        WbxStepActivity setup = next(WbxStepActivity.class);
        assertEquals("请设置6位数字支付密码", setup.mTitleText.getText().toString());
        setup.mInputEdit.setText("246810");
        tap(setup.mSubmitBtn);
        WbxStepActivity done = next(WbxStepActivity.class);
        tap(done.mSubmitBtn);

        // Every step screen is finishing, nothing more was started, and the cashier is again the
        // top activity.
        assertTrue(identity.isFinishing() && card.isFinishing() && sms.isFinishing() && setup.isFinishing() && done.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertSame(cashier, WbxContext.getInstance().peekActivity());
        // The new password is stored. The card number typed in the steps becomes the wallet's
        // third card, labelled with its last four digits 3445, and no pay result is reported.
        assertEquals("246810", payments.password(WALLET));
        assertEquals("银行卡(3445)", payments.cards(WALLET).get(2).bankName);
        assertTrue(results.isEmpty());
    }
}
