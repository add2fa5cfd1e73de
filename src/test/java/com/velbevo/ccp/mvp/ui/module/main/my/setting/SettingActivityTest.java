/*
 * Covers the settings screen for a member logged in with PHONE. It tests logout, and account
 * deletion through the delete page, its confirm dialog and the result page. Deletion is tried once
 * when the backend removes the member and once when it refuses with reasons. setUp saves the user,
 * sets fromSplash to false and opens settings by route. deleteAccount is shared by both deletion
 * tests and returns the result page's intent, which each test builds itself.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velbevo.ccp.TestBackend.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.LoginEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.deleteaccount.DeleteAccountActivity;
import com.velbevo.ccp.mvp.ui.module.main.my.setting.deleteaccount.DeleteResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Settings: logout, and account deletion through its confirm dialog to the result page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Shown masked as 138****2222 on the delete page.
     */
    private static final String PHONE = "13800002222";

    private BackendStore store;
    private String token;
    private SettingActivity settings;

    /** A logged-in member on the settings page, opened by its route as the my page does. */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        token = store.issueToken(PHONE);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"" + PHONE + "\"}", RespSmsRegisterOrLogin.class));
        // A false baseline, so the tests can see the flag turn true on logout and on successful
        // deletion.
        PreferenceStore.getInstance().putBoolean("fromSplash", false);
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/setting").navigation();
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Settings → delete account → confirm in the dialog: the intent of the result page. */
    private Intent deleteAccount() throws Exception {
        tap(settings.findViewById(R.id.rl_delete_account));
        Intent intent = TestBackend.started(settings);
        assertEquals(DeleteAccountActivity.class.getName(), intent.getComponent().getClassName());
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class, intent).setup().get();
        assertEquals("将138****2222所绑定的账号注销", delete.tvTip.getText().toString());

        delete.btnConfirm.performClick();
        // The confirm dialog is a DialogFragment tagged "CommonDialog". The tag is awaited because
        // the dialog may appear only after a backend reply.
        assertTrue(TestBackend.await(() -> delete.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null));
        DialogFragment dialog = (DialogFragment) delete.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        // tv_confirm is looked up in the dialog's own view tree, not in the activity's.
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();

        Intent result = TestBackend.started(delete);
        assertEquals(DeleteResultActivity.class.getName(), result.getComponent().getClassName());
        // The delete page finishes itself after starting the result page.
        assertTrue(delete.isFinishing());
        return result;
    }

    @Test
    public void deletingTheAccountRemovesTheMemberAndReturnsToSmsLogin() throws Exception {
        Intent intent = deleteAccount();

        // After deletion the member is gone both by phone and by token.
        assertNull(store.memberByPhone(PHONE));
        assertNull(store.memberByToken(token));
        ActivityController<DeleteResultActivity> controller = Robolectric.buildActivity(DeleteResultActivity.class, intent).setup();
        DeleteResultActivity result = controller.get();
        assertEquals("注销成功", result.tvResultTitle.getText().toString());
        result.btnConfirm.performClick();
        assertEquals(SMSLoginActivity.class.getName(), TestBackend.started(result).getComponent().getClassName());
        // The local token and fromSplash are checked only after the result page is destroyed. The
        // assertions therefore hold whether clearing happens on confirm or on destroy.
        controller.pause().stop().destroy();
        assertNull(UserManager.getInstance().getUserToken());
        assertTrue(PreferenceStore.getInstance().getBoolean("fromSplash", false));
        // Settings is finishing too, so going back from the login screen does not return to it.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void refusedDeletionShowsEachReasonAndKeepsTheMember() throws Exception {
        // Two unpaid orders and one pending visit for company 7 give two refusal reasons, "2笔" and
        // "1条".
        store.area(LoginEndpoints.State.class).unpaidOrders.put(PHONE, 2);
        BacklogEndpoints.State backlog = store.area(BacklogEndpoints.State.class);
        backlog.join(store.memberByPhone(PHONE).userId, 7, "星河科技");
        backlog.addVisit(7, "王五", "13900002222");

        Intent intent = deleteAccount();

        assertNotNull(store.memberByToken(token));
        ActivityController<DeleteResultActivity> controller = Robolectric.buildActivity(DeleteResultActivity.class, intent).setup();
        DeleteResultActivity result = controller.get();
        assertEquals("注销失败", result.tvResultTitle.getText().toString());
        // Each reason line starts with the same leading character and three spaces, and the lines
        // are separated by a blank line.
        assertEquals("\ua537   您有2笔未支付的订单\n\n\ua537   您有1条待审核的企业待办", result.tvReasons.getText().toString());
        result.btnConfirm.performClick();
        assertTrue(result.isFinishing());
        // On refusal, confirm only closes the result page and starts nothing.
        assertNull(shadowOf(result).getNextStartedActivity());
        controller.pause().stop().destroy();
        // The refused member stays logged in locally with the same token, and settings stays open.
        assertEquals(token, UserManager.getInstance().getUserToken());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void logoutRetiresTheTokenClearsTheUserAndOpensSmsLogin() throws Exception {
        // Logout must retire the token in the backend, clear the local user, set fromSplash and
        // start the SMS login screen.
        tap(settings.findViewById(R.id.btn_logout));

        assertEquals(SMSLoginActivity.class.getName(), TestBackend.started(settings).getComponent().getClassName());
        assertNull(store.memberByToken(token));
        assertNull(UserManager.getInstance().getUserToken());
        assertTrue(PreferenceStore.getInstance().getBoolean("fromSplash", false));
        assertTrue(settings.isFinishing());
    }
}
