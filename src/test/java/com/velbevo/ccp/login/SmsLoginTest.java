/*
 * Tests SMS login end to end with the test backend. It covers requesting a code, the verification
 * page, a new member setting a first password, a wrong code, and resending after the countdown.
 * setUp saves home configs for two groups: general with homePage "3" and black with homePage "5".
 * It also marks the app as already used and arrived from the splash screen, and starts push.
 * requestCode is the shared first step: it types PHONE, taps for a code, and builds the
 * verification page from the Intent the login screen started. The backend state supplies the
 * issued code each time, so tests enter exactly what the server expects.
 */
package com.velbevo.ccp.login;

import static com.velbevo.ccp.login.Screens.enterCode;
import static com.velbevo.ccp.TestBackend.started;
import static com.velbevo.ccp.TestBackend.tap;
import static com.velbevo.ccp.login.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.common.core.base.shared.support.util.tools.HomeConfigManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RtmapHomeConfig;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.setpassword.SetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.verification.VerificationCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jiguang.privates.core.api.JCorePrivatesApi;
import cn.jiguang.privates.push.api.JPushPrivatesApi;
import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import project.app.common.support.base.shared.util.lib.core.LocalStorage;
import project.app.common.support.base.shared.util.lib.core.StorageMode;

/** SMS login: the code, the verification page, a new member's password, the resend. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private static final String PHONE = "13800000002";

    private BackendStore store;
    private LoginEndpoints.State state;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(LoginEndpoints.State.class);
        // Two groups are saved so that the blacklisted member in the resend test can land on a
        // different tab from an ordinary member.
        List<RtmapHomeConfig> configs = new Gson().fromJson("[{\"groupCode\":\"general\",\"homePage\":\"3\"},"
                + "{\"groupCode\":\"black\",\"homePage\":\"5\"}]", new TypeToken<List<RtmapHomeConfig>>() { }.getType());
        HomeConfigManager.getInstance().saveConfig(RuntimeEnvironment.getApplication(), configs);
        new LocalStorage(StorageMode.Default).putString("isFirstUse", "false");
        PreferenceStore.getInstance().putBoolean("fromSplash", true);
        MyApp.initJPush(RuntimeEnvironment.getApplication());
    }

    /** The verification page the SMS login screen opens for PHONE. */
    private VerificationCodeActivity requestCode(SMSLoginActivity login) throws Exception {
        login.etPhoneNumber.setText(PHONE);
        tap(login.btnGetSmsCode);
        Intent next = started(login);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // A code exists at the backend before the page opens, which proves the request reached the
        // server.
        assertNotNull(state.smsCode(PHONE));
        return Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
    }

    @Test
    public void newMemberLogsInWithTheCodeSetsAPasswordAndOpensTheHomeTab() throws Exception {
        SMSLoginActivity login = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        VerificationCodeActivity verify = requestCode(login);
        enterCode(verify.etVerifyCode, state.smsCode(PHONE));
        tap(verify.btnVerifyCodeOk);

        Intent next = started(verify);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Both the verification page and the SMS login screen close once the code is accepted.
        assertTrue(verify.isFinishing() && login.isFinishing());
        BackendStore.Member member = store.memberByToken(UserManager.getInstance().getUserToken());
        assertEquals(PHONE, member.phoneNumber);
        // An openFirstSet of "1" marks the new member who must still choose a password, which is
        // why SetPasswordActivity opens next.
        assertEquals("1", UserManager.getInstance().getUser().getOpenFirstSet());
        assertNotNull(state.registrationId(member.userId));
        assertEquals(JCorePrivatesApi.getRegistrationId(verify), state.registrationId(member.userId));

        SetPasswordActivity setPwd = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        setPwd.etSetPwd.setText("abc123");
        setPwd.etSetPwdConfirm.setText("abc123");
        tap(setPwd.btnSetPwdComplete);
        Intent main = started(setPwd);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An ordinary member lands on tabIndex 2, which comes from the general group's homePage
        // "3".
        assertEquals(2, main.getIntExtra("tabIndex", -1));
        // The backend holds the PasswordEncoder form of the chosen password.
        assertEquals(PasswordEncoder.encode("abc123"), state.password(PHONE));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        VerificationCodeActivity verify = requestCode(Robolectric.buildActivity(SMSLoginActivity.class).setup().get());
        String code = state.smsCode(PHONE);
        // The wrong code always differs from the real one. For example, if the backend issued
        // "000000", the test enters "111111".
        enterCode(verify.etVerifyCode, code.equals("000000") ? "111111" : "000000");
        tap(verify.btnVerifyCodeOk);

        // The server's refusal is shown as its own message, awaited because the reply is
        // asynchronous.
        assertTrue(toasted("验证码错误，请重新输入"));
        assertFalse(verify.isFinishing());
        // No token was saved, so the failed attempt left the user logged out.
        assertNull(UserManager.getInstance().getUserToken());
    }

    @Test
    public void resendAsksForANewCodeWhichLogsIn() throws Exception {
        // This member already exists and has a password, so after login no password page should
        // appear.
        store.issueToken(PHONE);
        state.setPassword(PHONE, PasswordEncoder.encode("abc123"));
        state.blacklist.add(PHONE);
        VerificationCodeActivity verify = requestCode(Robolectric.buildActivity(SMSLoginActivity.class).setup().get());
        // Each code request gives the page a new varCodeToken, so the first one is kept to detect
        // the resend.
        String firstToken = verify.varCodeToken;
        // Advancing the main looper by 121 seconds runs the page's countdown out, and the OK
        // button turns into the resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重新发送", verify.btnVerifyCodeOk.getText().toString());

        tap(verify.btnVerifyCodeOk);
        // The resend is complete when the token has changed and the button reads "确定" again.
        assertTrue(TestBackend.await(() -> !firstToken.equals(verify.varCodeToken)
                && "确定".contentEquals(verify.btnVerifyCodeOk.getText())));
        // The backend state now holds the newly issued code, which is the one entered here.
        enterCode(verify.etVerifyCode, state.smsCode(PHONE));
        tap(verify.btnVerifyCodeOk);

        // A blacklisted member with a password goes straight to the blacklist group's home tab.
        Intent main = started(verify);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A blacklisted member lands on tabIndex 4, which comes from the black group's homePage
        // "5".
        assertEquals(4, main.getIntExtra("tabIndex", -1));
        // An openFirstSet of "2" goes with a member who already has a password.
        assertEquals("2", main.getStringExtra("openFirstSet"));
        assertEquals(PHONE, store.memberByToken(UserManager.getInstance().getUserToken()).phoneNumber);
        // Push is tagged with the member's group, here "black".
        assertTrue(JPushPrivatesApi.getTags(verify).contains("black"));
    }
}
