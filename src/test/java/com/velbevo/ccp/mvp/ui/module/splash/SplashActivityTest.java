package com.velbevo.ccp.mvp.ui.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import com.google.gson.Gson;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.StartEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The start: version check and home config, then login or main; deep links. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendStore store;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        StartEndpoints.State state = store.area(StartEndpoints.State.class);
        // latestVersion 2 is what the login intent's CheckVersionInfo carries in the first test.
        state.latestVersion = 2;
        state.versionDesc = "新版本";
        // The home page "3" for general is what the first test reads back from HomeConfigManager.
        state.homePages.put("general", "3");
    }

    /**
     * Saves a login made only on the device, with a token tk the store never issued and a
     * memberBaseInfo object already filled in.
     */
    private static void logIn() {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"tk\",\"phoneNumber\":\"13800000003\",\"memberBaseInfo\":{\"canteenBlack\":0}}",
                RespSmsRegisterOrLogin.class));
    }

    @Test
    public void loggedOutStartSavesTheHomeConfigAndOpensSmsLoginWithTheNewVersion() throws Exception {
        Intent next = TestBackend.started(Robolectric.buildActivity(SplashActivity.class).setup().get());

        assertEquals(SMSLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((RespCheckVersion) next.getSerializableExtra("CheckVersionInfo")).getNewClientVersion().intValue());
        // The splash leaves fromSplash set to true in PreferenceStore.
        assertTrue(PreferenceStore.getInstance().getBoolean("fromSplash", false));
        assertEquals("3", HomeConfigManager.getInstance().getConfigs().get(0).getHomePage());
    }

    @Test
    public void startAfterMainRefreshedTheMemberOpensMainOnItsGroupsTab() throws Exception {
        RespSmsRegisterOrLogin login = new RespSmsRegisterOrLogin();
        login.setUserToken(store.issueToken("13800000004"));
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), login);
        // FlutterBoost is initialised before MainActivity is built.
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits for main to fill in memberBaseInfo before destroying it, so the member is
        // fully refreshed when the splash starts.
        assertTrue(TestBackend.await(() -> UserManager.getInstance().getUserInfo().getMemberBaseInfo() != null));
        main.destroy();
        // The saved config is overwritten locally with home page "4" for general before the splash
        // runs.
        HomeConfigManager.getInstance().saveConfig(RuntimeEnvironment.getApplication(), Collections.singletonList(
                new Gson().fromJson("{\"groupCode\":\"general\",\"homePage\":\"4\"}", RtmapHomeConfig.class)));

        Intent next = TestBackend.started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash hands main a tabIndex of 3.
        assertEquals(3, next.getIntExtra("tabIndex", -1));
    }

    @Test
    public void myTodoDeepLinkOpensTheBacklogWhenLoggedInAndLoginOtherwise() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccp://app/open?pageType=mytodo"));
        Intent next = TestBackend.started(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        // With no one logged in, the link is answered with SMS login.
        assertEquals(SMSLoginActivity.class.getName(), next.getComponent().getClassName());

        logIn();
        next = TestBackend.started(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(MyBacklogActivity.class.getName(), next.getComponent().getClassName());
        // The pageType from the link is passed on to the backlog as an extra.
        assertEquals("mytodo", next.getStringExtra("pageType"));
    }

    @Test
    public void shareDeepLinkHandsItsTargetToMainOrKeepsItForAfterLogin() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ccp://app/open?pageCode=C00013&activityId=A7&tenantId=T1"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Before login, activityId is stored as productId and tenantId under its own key, both
        // kept for after login.
        assertEquals("A7", PreferenceStore.getInstance().getString("productId"));
        assertEquals("T1", PreferenceStore.getInstance().getString("tenantId"));

        logIn();
        Intent next = TestBackend.started(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // share set to 1 marks the intent as a share hand-off, and pageCode and productId come
        // from the link.
        assertEquals(1, next.getIntExtra("share", 0));
        assertEquals("C00013", next.getStringExtra("pageCode"));
        assertEquals("A7", next.getStringExtra("productId"));
    }

    @Test
    public void shareDeepLinkWithoutItsOptionalParametersStillOpens() throws Exception {
        // This link has no activityId, so spuId fills productId instead; there is no storeId
        // either.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ccp://app/open?pageCode=C00017&spuId=S9&tenantId=T1"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        assertEquals("S9", PreferenceStore.getInstance().getString("productId"));

        logIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = TestBackend.started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S9", next.getStringExtra("productId"));
        // storeId is left off the intent entirely, not set to an empty value.
        assertTrue(!next.hasExtra("storeId"));
        // The splash finishes itself after handing off to main.
        assertTrue(splash.isFinishing());
    }
}
