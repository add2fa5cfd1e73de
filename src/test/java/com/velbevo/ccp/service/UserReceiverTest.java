/*
 * Drives the push receiver by posting messages to the main process through the push library's own
 * entry, then checks which activity the application starts. setUp seeds one steward message,
 * notice 41 for PHONE, initialises FlutterBoost, saves a logged-in user whose token the backend
 * issued, and marks the app as launched. Individual tests change the user or the launch flag
 * before tapping. Clicks are routed by their "pageTag" extra, arrivals reach the
 * NotificationArrivedManager listener, status reaches the PushStatusManager listener, and Xiaomi
 * callbacks enter through JMiBusiness. tearDown clears both singleton listeners.
 */
package com.velbevo.ccp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.privates.common.api.JCommonPrivatesApi;
import cn.jiguang.privates.push.api.NotificationMessage;
import cn.jiguang.privates.push.platform.mi.business.JMiBusiness;

import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.StewardEndpoints;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.message.MessageDetailActivity;
import com.velbevo.ccp.mvp.ui.module.splash.SplashActivity;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.NotificationArrivedManager;
import p.a.y.e.a.s.e.wbx.ps.PushStatus;
import p.a.y.e.a.s.e.wbx.ps.PushStatusManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The push receiver as the JPush stand-in hands it messages: taps, arrivals, status, tokens. */
@RunWith(RobolectricTestRunner.class)
public class UserReceiverTest {

    /**
     * The logged-in member who owns the seeded message.
     */
    private static final String PHONE = "13800003333";
    /**
     * The notification's "model" extra. noticeId 41 matches the seeded message, and readFlag "1"
     * lets the detail test see it changed to "2".
     */
    private static final String MODEL = "{\"noticeId\":41,\"readFlag\":\"1\",\"noticeTitle\":\"账单提醒\"}";

    private BackendStore store;
    private Application app;

    /** A logged-in member with one message, the app launched. */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        // The detail screen loads notice 41's content from the backend. The content text asserted
        // later comes from here, not from MODEL.
        store.area(StewardEndpoints.State.class).addMessage(PHONE, 41, "账单提醒", "五月物业费已出账", "2024-05-03 10:00");
        app = RuntimeEnvironment.getApplication();
        // Initialised here because unknownTagOpensTheFlutterNoticeList builds a
        // FlutterBoostActivity from the started intent.
        MyApp.initFlutterBoost(app);
        // The user is saved from a login response built as JSON, carrying a token the backend
        // issued for PHONE. Screens opened from a tap therefore request data as that member.
        UserManager.getInstance().saveUser(app, new Gson().fromJson("{\"userToken\":\"" + store.issueToken(PHONE)
                + "\",\"memberBaseInfo\":{\"canteenBlack\":0}}", RespSmsRegisterOrLogin.class));
        // With isLaunched true, a tap opens its target directly.
        // tapBeforeLaunchGoesThroughTheSplashToWhereItSends sets it to false to route through
        // SplashActivity.
        MyApp.isLaunched = true;
    }

    @After
    public void tearDown() {
        // Both managers are singletons. A listener left set would hear the messages of later
        // tests.
        NotificationArrivedManager.getInstance().setListener(null);
        PushStatusManager.getInstance().setListener(null);
    }

    /** The extras a pushed notification carries: key, value, key, value... */
    private static Bundle extras(String... pairs) {
        Bundle extras = new Bundle();
        // Arguments are read two at a time as key then value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key; every call here passes whole pairs or
        // none.
        for (int i = 0; i < pairs.length; i += 2) {
            extras.putString(pairs[i], pairs[i + 1]);
        }
        return extras;
    }

    /** Delivers message what about a notification with extras, as the push service does. */
    private void deliver(int what, Bundle extras) {
        Bundle data = new Bundle();
        // The message id is fixed at "m1". The extras may be null, as one arrival delivery sends,
        // to model a notification that carries none.
        data.putParcelable("message", new NotificationMessage().setMessageId("m1").setExtras(extras));
        JCommonPrivatesApi.sendMessageToMainProcess(app, what, data);
    }

    /** Taps a notification with extras and returns the screen that starts. */
    private Intent tap(Bundle extras) {
        deliver(JCommonPrivatesApi.MSG_NOTIFICATION_CLICKED, extras);
        // getNextStartedActivity removes the intent it returns. Each tap therefore reads only its
        // own start, which is how the tags three and four test tells its two taps apart.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Every routed screen here is started by an explicit intent, so the component's class name
        // identifies the screen.
        return intent.getComponent().getClassName();
    }

    @Test
    public void tapWhileLoggedOutOpensSmsLogin() {
        // With the user cleared, even the backlog tag "1" opens SMS login instead of the backlog
        // list.
        UserManager.getInstance().clear();
        assertEquals(SMSLoginActivity.class.getName(), screen(tap(extras("pageTag", "1"))));
    }

    @Test
    public void messageTagOpensItsDetailMarkedRead() throws Exception {
        Intent started = tap(extras("pageTag", "0", "model", MODEL));
        assertEquals(MessageDetailActivity.class.getName(), screen(started));
        // The bean handed to the detail screen has readFlag "2" while MODEL carried "1", so the
        // receiver marks the message read before opening it.
        assertEquals("2", ((SteMessageBean) started.getSerializableExtra("KEY_SERIALIZABLE")).getReadFlag());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        // The detail screen fetches the message from the backend. Seeing notice 41's content
        // proves the id in MODEL reached it.
        assertTrue(TestBackend.await(() -> "五月物业费已出账".contentEquals(detail.tvContent.getText())));
    }

    @Test
    public void backlogTagOpensTheBacklogList() {
        assertEquals(MyBacklogActivity.class.getName(), screen(tap(extras("pageTag", "1"))));
    }

    @Test
    public void webTagOpensTheWebPageWithItsUrl() {
        Intent started = tap(extras("pageTag", "2"));
        assertEquals(WebActivity.class.getName(), screen(started));
        // Tag "2" opens a fixed URL, passed as the "url" extra.
        assertEquals("https://web.mall.example:7004/mall/#/mya", started.getStringExtra("url"));
    }

    @Test
    public void tagsThreeAndFourOpenMainWithTheCloudCouponForFour() {
        Intent three = tap(extras("pageTag", "3"));
        assertEquals(MainActivity.class.getName(), screen(three));
        // Tags "3" and "4" both open MainActivity; only "4" adds cloud_coupon.
        assertTrue(!three.hasExtra("cloud_coupon"));
        Intent four = tap(extras("pageTag", "4"));
        assertEquals(MainActivity.class.getName(), screen(four));
        assertTrue(four.getBooleanExtra("cloud_coupon", false));
    }

    @Test
    public void unknownTagOpensTheFlutterNoticeList() {
        Intent started = tap(extras("pageTag", "9"));
        FlutterBoostActivity page = Robolectric.buildActivity(FlutterBoostActivity.class, started).setup().get();
        // A tag outside the handled values, here "9", falls through to the Flutter route
        // "/notice_list".
        assertEquals("/notice_list", page.getUrl());
    }

    @Test
    public void noTagOpensMainOnTheMall() {
        // An empty extras bundle takes a different branch from an unknown tag: MainActivity with
        // velbevo_mall set.
        Intent started = tap(extras());
        assertEquals(MainActivity.class.getName(), screen(started));
        assertTrue(started.getBooleanExtra("velbevo_mall", false));
    }

    @Test
    public void tapBeforeLaunchGoesThroughTheSplashToWhereItSends() throws Exception {
        // Before launch, the tap opens the splash with pageTag copied through. The splash then
        // forwards it to MainActivity as splashPageTag, together with the bean parsed from MODEL
        // (notice 41).
        MyApp.isLaunched = false;
        Intent started = tap(extras("pageTag", "0", "model", MODEL));
        assertEquals(SplashActivity.class.getName(), screen(started));
        assertEquals("0", started.getStringExtra("pageTag"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        // Waits for the splash to start its next screen and returns that intent.
        Intent next = TestBackend.started(splash);
        assertEquals(MainActivity.class.getName(), screen(next));
        assertEquals("0", next.getStringExtra("splashPageTag"));
        assertEquals(41, ((SteMessageBean) next.getSerializableExtra("KEY_SERIALIZABLE")).getNoticeId());
    }

    @Test
    public void arrivalReachesTheArrivalListenerWithItsPageTag() {
        List<Integer> arrived = new ArrayList<>();
        NotificationArrivedManager.getInstance().setListener(arrived::add);
        deliver(JCommonPrivatesApi.MSG_NOTIFICATION_ARRIVED, extras("pageTag", "1"));
        // A notification with no pageTag, or with no extras at all, reaches no listener.
        deliver(JCommonPrivatesApi.MSG_NOTIFICATION_ARRIVED, extras("model", MODEL));
        deliver(JCommonPrivatesApi.MSG_NOTIFICATION_ARRIVED, null);
        // Only the first delivery has a pageTag, and the listener receives it parsed to the
        // Integer 1.
        assertEquals(List.of(1), arrived);
    }

    @Test
    public void notificationStatusIsKeptBeforeItsListenerHears() {
        // The flag starts at true so the test can see it flip to false.
        PushStatus.notificationEnabled = true;
        List<String> heard = new ArrayList<>();
        PushStatusManager.getInstance().setListener(new PushStatusManager.Listener() {
            @Override
            public void onNotificationStatusChanged(boolean enabled) {
                // Recording both the argument and the static flag shows the flag is already
                // updated when the listener runs, giving "false/false".
                heard.add(enabled + "/" + PushStatus.notificationEnabled);
            }

            @Override
            public void onConnectStatusChanged(boolean connected) {
            }
        });
        Bundle data = new Bundle();
        data.putBoolean("state", false);
        JCommonPrivatesApi.sendMessageToMainProcess(app, JCommonPrivatesApi.MSG_NOTIFICATION_STATUS, data);
        assertEquals(List.of("false/false"), heard);
    }

    @Test
    public void xiaomiTokenReachesTheReceiverAsAPlatformToken() {
        // A Xiaomi token is expected to reach the receiver, which logs it under tag
        // "UserReceiver". The test matches that exact log text, including platform=1.
        JMiBusiness.getInstance().onToken(app, "mi-token-1", 0);
        assertTrue(ShadowLog.getLogsForTag("UserReceiver").stream().anyMatch(log ->
                log.msg.equals("onPlatformToken:PlatformTokenMessage{platform=1, token=mi-token-1}")));
    }

    @Test
    public void xiaomiTapReachesTheReceiverWithItsExtras() {
        // The Xiaomi message's JSON puts pageTag "1" inside n_extras, and the tap lands on the
        // backlog list just as a JPush tap with that tag does.
        JMiBusiness.getInstance().onNotificationMessage(app, JCommonPrivatesApi.MSG_NOTIFICATION_CLICKED,
                new MiPushMessage("xm1", 5, "{\"msg_id\":\"m2\",\"m_content\":{\"n_title\":\"待办\","
                        + "\"n_extras\":{\"pageTag\":\"1\"}}}"));
        assertEquals(MyBacklogActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }
}
