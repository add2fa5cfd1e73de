/*
 * Drives the change-password screen end to end under Robolectric. setUp gives a member the encoded
 * password abc123, saves that member's token locally, opens the settings page and follows its
 * update-password row to the screen under test. change fills the old-password field and both
 * new-password fields, giving the two new fields the same value, then taps the complete button.
 * The first test checks that a rejected old password leaves the stored password, the local token
 * and the screen unchanged. The second checks that a change ends the session, closes both pages
 * and opens password login, where the new password then logs in.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting.updatepwd;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.login.pwdlogin.PwdLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Changing the password from the settings page: a wrong old password, then the right one. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    private static final String PHONE = "13800003333";

    private BackendStore store;
    private String token;
    private SettingActivity settings;
    private UpdatePasswordActivity screen;

    /** A member with the password abc123 on the change-password page, opened from the settings. */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        // The token is kept in a field because the second test checks, after the change, that the
        // store no longer maps it to a member.
        token = store.issueToken(PHONE);
        // The store holds the password in encoded form, so later assertions compare against
        // PasswordEncoder.encode("abc123") and not the plain text.
        store.area(LoginEndpoints.State.class).setPassword(PHONE, PasswordEncoder.encode("abc123"));
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"" + PHONE + "\"}", RespSmsRegisterOrLogin.class));
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.rl_update_pwd));
        // started returns the intent the settings page launched, and the class check proves the
        // row leads here before the screen is built from that same intent.
        Intent intent = TestBackend.started(settings);
        assertEquals(UpdatePasswordActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
    }

    private void change(String oldPassword, String newPassword) throws Exception {
        screen.etUpdatePwdOld.setText(oldPassword);
        screen.etUpdatePwdNew.setText(newPassword);
        // Both new-password fields get the same value, so only the old password decides the
        // outcome of each test.
        screen.etUpdatePwdNewConfirm.setText(newPassword);
        tap(screen.btnUpdatePwdComplete);
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() throws Exception {
        change("abc999", "xyz789");

        // The reply arrives asynchronously, so await polls until the latest toast shows the
        // server's message.
        assertTrue(TestBackend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(PasswordEncoder.encode("abc123"), store.area(LoginEndpoints.State.class).password(PHONE));
        assertEquals(token, UserManager.getInstance().getUserToken());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void rightOldPasswordLogsOutToPasswordLoginWhereTheNewOneWorks() throws Exception {
        change("abc123", "xyz789");

        Intent login = TestBackend.started(screen);
        assertEquals(PwdLoginActivity.class.getName(), login.getComponent().getClassName());
        // A null lookup means the old token was revoked as part of the change.
        assertNull(store.memberByToken(token));
        assertNull(UserManager.getInstance().getUserToken());
        assertTrue(screen.isFinishing());
        assertTrue(settings.isFinishing());

        // JPush is initialised for the application before the password login activity is built and
        // used.
        MyApp.initJPush(RuntimeEnvironment.getApplication());
        PwdLoginActivity pwdLogin = Robolectric.buildActivity(PwdLoginActivity.class, login).setup().get();
        pwdLogin.etInputPhoneNum.setText(PHONE);
        pwdLogin.etInputPwd.setText("xyz789");
        tap(pwdLogin.btnPwdLogin);
        // Login is asynchronous, so the test waits for a token to appear and then checks that the
        // store maps it to the same phone.
        assertTrue(TestBackend.await(() -> UserManager.getInstance().getUserToken() != null));
        assertEquals(PHONE, store.memberByToken(UserManager.getInstance().getUserToken()).phoneNumber);
    }
}
