/*
 * Walks one member through the whole forgotten-password path against the test backend: the number
 * screen, the code page, the new-password page and then a password login. Each screen is built
 * from the Intent the previous one started, so extras carried between screens come along as the
 * app passes them. Only the final login proves the reset, because it succeeds with the new
 * password in place of the stored one.
 */
package com.velbevo.ccp.login;

import static com.velbevo.ccp.login.Screens.enterCode;
import static com.velbevo.ccp.TestBackend.started;
import static com.velbevo.ccp.TestBackend.tap;
import static com.velbevo.ccp.login.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.ui.module.forgetPwd.ForgetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.login.pwdlogin.PwdLoginActivity;
import com.velbevo.ccp.mvp.ui.module.setpassword.SetPasswordActivity;
import com.velbevo.ccp.mvp.ui.module.verification.VerificationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import p.a.y.e.a.s.e.wbx.ps.PasswordEncoder;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Forgotten password: a reset code, the new password, and logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private static final String PHONE = "13800000004";

    @Test
    public void resetPasswordLogsIn() throws Exception {
        BackendStore store = TestBackend.start();
        LoginEndpoints.State state = store.area(LoginEndpoints.State.class);
        // Issuing a token and storing a password makes the number known to the backend.
        // PasswordRulesTest shows that an unknown number gets the not-registered toast and no
        // code.
        store.issueToken(PHONE);
        // The backend keeps passwords in the PasswordEncoder form, so the old password is stored
        // encoded.
        state.setPassword(PHONE, PasswordEncoder.encode("old111"));

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.etInputPhoneNum.setText(PHONE);
        tap(forget.btnForgetPwdNext);
        Intent next = started(forget);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());

        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        // The code is read from the backend's state, which holds the code it issued for PHONE.
        enterCode(verify.etVerifyCode, state.smsCode(PHONE));
        tap(verify.btnVerifyCodeOk);
        next = started(verify);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity setPwd = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        setPwd.etSetPwd.setText("new222");
        setPwd.etSetPwdConfirm.setText("new222");
        tap(setPwd.btnSetPwdComplete);
        // The success toast comes from the server's reply, so it is awaited rather than read at
        // once.
        assertTrue(toasted("重置成功"));
        next = started(setPwd);
        assertEquals(PwdLoginActivity.class.getName(), next.getComponent().getClassName());

        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class, next).setup().get();
        login.etInputPhoneNum.setText(PHONE);
        login.etInputPwd.setText("new222");
        tap(login.btnPwdLogin);
        // The login screen finishing is the sign that the login went through.
        assertTrue(TestBackend.await(login::isFinishing));
        // The token UserManager saved must belong to PHONE's member, which ties the login to the
        // reset account.
        assertEquals(PHONE, store.memberByToken(UserManager.getInstance().getUserToken()).phoneNumber);
    }
}
