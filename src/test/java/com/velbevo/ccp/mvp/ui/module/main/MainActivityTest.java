/*
 * Opens MainActivity under Robolectric for a user logged in with a token from the BackendStore
 * that TestBackend.start() returns, then checks which tab shows, the coupon and hotline dialogs,
 * Flutter events in both directions, launcher shortcuts and back handling. setUp must initialise
 * FlutterBoost, set the writeSettings preference and save the user before any test calls open().
 * Tests also seed MainEndpoints.State before opening, so the first load already sees that data.
 * Results are read from Robolectric shadows, logcat and shown dialogs, many of them through
 * TestBackend.await because they arrive after setup returns.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p.a.y.e.a.s.e.wbx.ps.CouponDialog;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import shared.app.core.base.common.support.util.helper.lib.CallServiceDialog;

/** The main screen: its tabs, popups, shortcuts and the events between it and Flutter. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same number issues the token in setUp and receives every coupon grant, which ties the
     * granted coupons to the logged-in user.
     */
    private static final String PHONE = "13800000000";

    private BackendStore store;
    private MainEndpoints.State state;
    /**
     * Set only by open(); tearDown uses it to close whatever activity this test opened through
     * that helper.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(MainEndpoints.State.class);
        Application app = RuntimeEnvironment.getApplication();
        // Initialised on the Robolectric application before any MainActivity exists, because
        // several tests send events through FlutterBoost.instance().
        MyApp.initFlutterBoost(app);
        PreferenceStore.getInstance().putBoolean("writeSettings", true);
        RespSmsRegisterOrLogin user = new RespSmsRegisterOrLogin();
        // The token is issued by the store for PHONE, so the saved user matches that phone in the
        // store's records.
        user.setUserToken(store.issueToken(PHONE));
        UserManager.getInstance().saveUser(app, user);
    }

    @After
    public void tearDown() {
        // JUnit builds a fresh instance for each test, so controller is null unless this test
        // called open().
        if (controller != null) {
            // finish() runs before pause, stop and destroy, so the activity is torn down as a
            // finishing one.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
    }

    private MainActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume before the activity is
        // returned.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Whether the router was asked for path (found or, for a screen not built yet, not). */
    private static boolean routed(String path) {
        // Matches exact log text only, so a change to the "no route for " message or to the
        // PageUri tag breaks every test that uses this helper. A path that is only a prefix of a
        // logged one does not match.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("no route for " + path)
                || ("PageUri".equals(log.tag) && log.msg.equals(path)));
    }

    /** The dialog of that type showing now, or null. */
    private static <D extends Dialog> D dialog(Class<D> type) {
        // ShadowDialog keeps dialogs that were shown earlier, so the isShowing check skips
        // dismissed ones; the first match still showing in that list is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The view of dialog showing text, or null. */
    private static View find(Dialog dialog, String text) {
        // Breadth-first walk from the decor view, using the list as a queue. The first TextView in
        // that order whose whole text equals text wins, so of two views reading the same text, the
        // one nearer the root, or the earlier sibling at equal depth, is returned.
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        // If no view shows the text, find returns null and this throws NullPointerException,
        // failing the test at the click.
        find(dialog, text).performClick();
    }

    /** The url of the next web page activity starts, or null. */
    private static String awaitWebUrl(MainActivity activity) throws InterruptedException {
        // A one-element array carries the url out of the lambda. Each poll takes one intent off
        // the shadow's started queue, so any non-web activities started first are consumed and
        // dropped. If no WebActivity intent turns up, null is returned.
        String[] url = new String[1];
        TestBackend.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && WebActivity.class.getName().equals(next.getComponent().getClassName())) {
                url[0] = next.getStringExtra("url");
            }
            return url[0] != null;
        });
        return url[0];
    }

    /**
     * Navigates to /yshm/main from a plain activity and opens MainActivity with the intent the
     * router started, so tabIndex 4 travels the same path as a real navigation. Tab 4 must hold
     * the fragment whose url is /my_page.
     */
    @Test
    public void opensOnTheTabAskedFor() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/yshm/main").withInt("tabIndex", 4).navigation();
        MainActivity activity = open(shadowOf(from).getNextStartedActivity());

        assertEquals(4, activity.viewPage.getCurrentItem());
        assertTrue(activity.bottomNavigationView.getMenu().getItem(4).isChecked());
        assertEquals("/my_page", activity.myFragment.getUrl());
    }

    @Test
    public void cloudCouponLaunchStaysOnItsTab() {
        // cloud_coupon true with no tabIndex is expected to land on page 3.
        assertEquals(3, open(main().putExtra("cloud_coupon", true)).viewPage.getCurrentItem());
    }

    @Test
    public void passTabSendsLoggedOutUsersToSmsLogin() {
        UserManager.getInstance().clear();
        MainActivity activity = open(main());
        activity.bottomNavigationView.setSelectedItemId(activity.bottomNavigationView.getMenu().getItem(2).getItemId());

        Intent next;
        // Started intents are drained one by one until the login screen is found. An empty queue
        // ends the loop with null, which the next assertion catches.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !SMSLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next != null);
        assertFalse(activity.viewPage.getCurrentItem() == 2);
    }

    /**
     * The coupon exists before open(), so the first resume can offer it; tapping 去查看 must route to
     * /my/card_bag and dismiss the dialog.
     */
    @Test
    public void promotionCouponPopsUpOnResumeAndOpensTheCardBag() throws Exception {
        state.grantCoupon(PHONE, "commember", "停车券", "赠送停车券", 2);
        MainActivity activity = open(main());

        assertTrue(TestBackend.await(() -> dialog(CouponDialog.class) != null));
        click(activity.couponDialog, "去查看");

        assertTrue(routed("/my/card_bag"));
        assertFalse(activity.couponDialog.isShowing());
    }

    /**
     * After the first dialog is dismissed, a third coupon is granted and a pause and resume must
     * show a new dialog. Its line reads the grant's description, two spaces, then "x" and the
     * count, so description 赠送餐饮券 with count 1 reads "赠送餐饮券  x1".
     */
    @Test
    public void eachResumeOffersTheNextCouponNotYetOffered() throws Exception {
        state.grantCoupon(PHONE, "commember", "停车券", "赠送停车券", 2);
        state.grantCoupon(PHONE, "parking", "洗车券", "缴费赠洗车券", 1);
        MainActivity activity = open(main());
        assertTrue(TestBackend.await(() -> activity.couponDialog != null));
        CouponDialog first = activity.couponDialog;
        first.dismiss();

        state.grantCoupon(PHONE, "commember", "餐饮券", "赠送餐饮券", 1);
        controller.pause().resume();

        // Compared by identity, so showing the old object again would not pass; this resume must
        // produce a new CouponDialog.
        assertTrue(TestBackend.await(() -> activity.couponDialog != first));
        assertTrue(find(activity.couponDialog, "赠送餐饮券  x1") != null);
    }

    /**
     * The openCall event carries no phoneNum, so tapping 拨打电话 must start ACTION_DIAL with "tel:"
     * followed by serviceTel.
     */
    @Test
    public void hotLineDialogDialsTheServiceNumber() throws Exception {
        state.serviceTel = "400-800-1234";
        state.serviceDesc = "工作日 9:00-18:00";
        MainActivity activity = open(main().putExtra("tabIndex", 1));

        FlutterBoost.instance().sendEventToNative("openCall", new HashMap<>());
        assertTrue(TestBackend.await(() -> dialog(CallServiceDialog.class) != null));
        click(dialog(CallServiceDialog.class), "拨打电话");

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    /**
     * A phoneNum in the event arguments wins over serviceTel: 010-66668888 is dialed although
     * 400-800-1234 is configured.
     */
    @Test
    public void callFromFlutterDialsItsOwnNumber() throws Exception {
        state.serviceTel = "400-800-1234";
        MainActivity activity = open(main().putExtra("tabIndex", 1));

        FlutterBoost.instance().sendEventToNative("openCall", Collections.singletonMap("phoneNum", "010-66668888"));
        assertTrue(TestBackend.await(() -> dialog(CallServiceDialog.class) != null));
        click(dialog(CallServiceDialog.class), "拨打电话");

        assertEquals("tel:010-66668888", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * No serviceTel is set here, so openCall is expected to raise the toast 服务热线暂未开通.
     */
    @Test
    public void hotLineNotOpenShowsWhy() throws Exception {
        open(main().putExtra("tabIndex", 1));

        FlutterBoost.instance().sendEventToNative("openCall", new HashMap<>());

        assertTrue(TestBackend.await(() -> ShadowToast.showedToast("服务热线暂未开通")));
    }

    @Test
    public void flutterEventsReachTheirNativeHandlers() {
        open(main().putExtra("tabIndex", 1));

        FlutterBoost.instance().sendEventToNative("jumpToParking", new HashMap<>());
        FlutterBoost.instance().sendEventToNative("HMlogin", new HashMap<>());

        assertTrue(routed("/steward/parking"));
        assertTrue(routed("/yshm/sms_login"));
    }

    /**
     * A first MainActivity is fully destroyed before a second opens. The jumpToCouponMall event
     * afterwards must leave the live one unfinished and showing page 1.
     */
    @Test
    public void aMainScreenThatIsGoneNoLongerHearsFlutter() {
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class, main()).setup();
        gone.get().finish();
        gone.pause().stop().destroy();
        MainActivity main = open(main());

        FlutterBoost.instance().sendEventToNative("jumpToCouponMall", new HashMap<>());

        assertFalse(main.isFinishing());
        assertEquals(1, main.viewPage.getCurrentItem());
    }

    /**
     * The share extras are expected to reach the mall fragment on page 1 as a sendShareParams
     * event once Flutter sends initFinish.
     */
    @Test
    public void sharedTargetReachesFlutterWhenItIsReady() throws Exception {
        MainActivity activity = open(main().putExtra("share", 1).putExtra("pageCode", "C00016")
                .putExtra("couponId", "88"));
        assertEquals(1, activity.viewPage.getCurrentItem());
        // Waits until the mall fragment is added, so a receiver exists when initFinish arrives.
        assertTrue(TestBackend.await(() -> activity.mallFragment.isAdded()));

        FlutterBoost.instance().sendEventToNative("initFinish", new HashMap<>());

        // orElseThrow fails the test when no sendShareParams event carries pageCode C00016.
        Map<String, Object> shared = FlutterBoost.instance().getEventsSentTo(activity.mallFragment).stream()
                .filter(event -> event.getKey().equals("sendShareParams"))
                .map(FlutterBoost.Event::getArgs)
                .filter(args -> "C00016".equals(args.get("pageCode")))
                .findFirst().orElseThrow();
        assertEquals("88", shared.get("couponId"));
    }

    /**
     * Launch type "2" must start a Flutter page for result with request code 1111. Building that
     * intent into a FlutterBoostActivity exposes the url it carries, /qr_code.
     */
    @Test
    public void shortcutToAFlutterPageOpensThatPage() {
        MainActivity activity = open(main().putExtra("type", "2"));

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        FlutterBoostActivity page = Robolectric.buildActivity(FlutterBoostActivity.class, started.intent).setup().get();
        assertEquals("/qr_code", page.getUrl());
    }

    /**
     * By the expected set, a touch's fifth argument becomes its label when not null, and the
     * fourth otherwise: 停车/我的停车 gives 我的停车, and 扫码/null gives 扫码.
     */
    @Test
    public void shortcutsAreBuiltFromTheTouchList() throws Exception {
        state.touches.add(new MainEndpoints.Touch(2, 7, 2, "停车", "我的停车", "park.png"));
        state.touches.add(new MainEndpoints.Touch(1, 2, 1, "扫码", null, "scan.png"));
        MainActivity activity = open(main());
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);

        assertTrue(TestBackend.await(() -> shortcuts.getDynamicShortcuts().size() == 2));
        Set<String> labels = new HashSet<>();
        for (ShortcutInfo shortcut : shortcuts.getDynamicShortcuts()) {
            labels.add(String.valueOf(shortcut.getShortLabel()));
        }
        assertEquals(Set.of("扫码", "我的停车"), labels);
    }

    /**
     * The first back press only shows the 再点一下退出 toast; a second press, with no time advanced,
     * finishes the activity.
     */
    @Test
    public void backTwiceOnTheMallTabFinishes() {
        MainActivity activity = open(main().putExtra("tabIndex", 1));

        activity.onBackPressed();
        assertEquals("再点一下退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * From tab 4, back moves the pager to page 1 instead of finishing.
     */
    @Test
    public void backOnAnotherTabReturnsToTheMall() {
        MainActivity activity = open(main().putExtra("tabIndex", 4));

        activity.onBackPressed();

        assertEquals(1, activity.viewPage.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    /**
     * Launch type "4" must open the URL given to setPublicCheckUrl with a userId query appended.
     * The canteenRestaurant event must then open the URL given to setCanteenUrl with a token
     * query. Each awaitWebUrl consumes the started intents up to its own web page.
     */
    @Test
    public void canteenAndPublicCheckOpenTheirPages() throws Exception {
        store.setPublicCheckUrl(2, "https://check.example/2/");
        store.setCanteenUrl(1, "https://canteen.example/1/");
        MainActivity activity = open(main().putExtra("tabIndex", 1).putExtra("type", "4"));

        assertTrue(awaitWebUrl(activity).startsWith("https://check.example/2/?userId="));

        FlutterBoost.instance().sendEventToNative("canteenRestaurant", new HashMap<>());
        assertTrue(awaitWebUrl(activity).startsWith("https://canteen.example/1/?token="));
    }
}
