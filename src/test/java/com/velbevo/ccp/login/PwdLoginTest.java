/*
 * Tests the password login screen against the test backend, with the app prepared as it would be
 * on arrival from the splash screen. setUp stores PHONE's encoded password and saves a home-page
 * config for the general group. It also sets the fromSplash flag and starts push, so that the
 * login can report a registration id. The screen is built last, after all of this state exists.
 * Each test then types a number and password through logIn and checks where the app goes, what the
 * backend recorded, and whether a user token was saved.
 */
package com.velbevo.ccp.login;

import static com.velbevo.ccp.TestBackend.started;
import static com.velbevo.ccp.TestBackend.tap;
import static com.velbevo.ccp.login.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.login.pwdlogin.PwdLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jiguang.privates.core.api.JCorePrivatesApi;
import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Password login: a good and a bad password, and the checks made before sending. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginTest {

    private static final String PHONE = "13800000003";

    private BackendStore store;
    private LoginEndpoints.State state;
    private PwdLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(LoginEndpoints.State.class);
        // No token is issued first, so a correct password alone is enough for the backend to let
        // PHONE in.
        state.setPassword(PHONE, PasswordEncoder.encode("abc123"));
        // The general group's homePage "3" is what this login later opens as tabIndex 2.
        List<RtmapHomeConfig> configs = new Gson().fromJson("[{\"groupCode\":\"general\",\"homePage\":\"3\"}]",
                new TypeToken<List<RtmapHomeConfig>>() { }.getType());
        HomeConfigManager.getInstance().saveConfig(RuntimeEnvironment.getApplication(), configs);
        PreferenceStore.getInstance().putBoolean("fromSplash", true);
        // Starting push gives the device a registration id, which the login sends to the backend.
        MyApp.initJPush(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
    }

    private void logIn(String phone, String password) throws Exception {
        screen.etInputPhoneNum.setText(phone);
        screen.etInputPwd.setText(password);
        tap(screen.btnPwdLogin);
    }

    @Test
    public void rightPasswordLogsInAndOpensTheHomeTab() throws Exception {
        logIn(PHONE, "abc123");

        Intent main = started(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The value 2 comes from the general group's homePage "3" saved in setUp.
        assertEquals(2, main.getIntExtra("tabIndex", -1));
        assertTrue(screen.isFinishing());
        BackendStore.Member member = store.memberByToken(UserManager.getInstance().getUserToken());
        assertEquals(PHONE, member.phoneNumber);
        // The backend stored a registration id for the member, and it is the same id the push
        // library reports on this device.
        assertNotNull(state.registrationId(member.userId));
        assertEquals(JCorePrivatesApi.getRegistrationId(screen), state.registrationId(member.userId));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        logIn(PHONE, "abc124");

        // The server's message is shown as it was sent, and it arrives asynchronously, so it is
        // awaited.
        assertTrue(toasted("手机号或密码错误"));
        assertFalse(screen.isFinishing());
        assertNull(UserManager.getInstance().getUserToken());
    }

    @Test
    public void shortNumberAndEmptyPasswordAreNotSent() throws Exception {
        // Seven digits fail the local number check, so the server is never asked.
        logIn("1380000", "abc123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A single space counts as an empty password.
        logIn(PHONE, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt saved a token.
        assertNull(UserManager.getInstance().getUserToken());
    }
}
