/*
 * Checks the input rules of the forgotten-password and set-password screens. Some rules are
 * enforced on the device, and the test reads their toast immediately after the tap. Others come
 * back from the backend, and the test waits for their toast with toasted. A fresh backend is
 * started before each test, and no member is registered for PHONE.
 */
package com.velbevo.ccp.login;

import static com.velbevo.ccp.TestBackend.tap;
import static com.velbevo.ccp.login.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.ui.module.forgetPwd.ForgetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.setpassword.SetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks of the forgotten-password and set-password screens, local and the server's. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {

    private static final String PHONE = "13800000001";

    private BackendStore store;
    private LoginEndpoints.State state;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(LoginEndpoints.State.class);
    }

    @Test
    public void forgottenPasswordNeedsAValidRegisteredNumber() throws Exception {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Although this number has eleven digits, the screen's own format check rejects it. The
        // toast is there as soon as the tap returns.
        screen.etInputPhoneNum.setText("12345678901");
        tap(screen.btnForgetPwdNext);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // PHONE was never given a token or a password here, so the backend treats it as
        // unregistered.
        screen.etInputPhoneNum.setText(PHONE);
        tap(screen.btnForgetPwdNext);
        assertTrue(toasted("该手机号未注册"));
        // Refusing the number also means the backend never issued an SMS code for it.
        assertNull(state.smsCode(PHONE));
    }

    @Test
    public void newPasswordIsCheckedBeforeItIsSent() throws Exception {
        // The screen is opened directly with a reset tag the backend never issued, so only the
        // local checks can pass.
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                        .putExtra("CHECK_VAR_CODE_TAG", "tag")).setup().get();
        // Each row holds the password, its confirmation and the expected toast, in the order the
        // local checks fire. A blank password counts as none, and "ab12c" fails the length check
        // at five characters. "abc123"/"abc124" pass the length check but do not match. "abcdef"
        // is long enough and matches but has no digit.
        String[][] cases = {
                {" ", "", "请输入密码"},
                {"ab12c", "ab12c", "请输入6位数字以上密码"},
                {"abc123", "abc124", "两次密码输入不一致，请重新设置"},
                {"abcdef", "abcdef", "密码至少包含一位字母和数字"},
        };
        for (String[] c : cases) {
            screen.etSetPwd.setText(c[0]);
            screen.etSetPwdConfirm.setText(c[1]);
            tap(screen.btnSetPwdComplete);
            // Reading the latest toast at once, without waiting, shows that each rejection happens
            // before any request is sent.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A reset tag the server never issued is refused with its message.
        screen.etSetPwd.setText("abc123");
        screen.etSetPwdConfirm.setText("abc123");
        tap(screen.btnSetPwdComplete);
        assertTrue(toasted("验证已失效，请重新获取验证码"));
        // After the server refuses the tag, the screen stays open so the user can act on the
        // message.
        assertFalse(screen.isFinishing());
    }
}
