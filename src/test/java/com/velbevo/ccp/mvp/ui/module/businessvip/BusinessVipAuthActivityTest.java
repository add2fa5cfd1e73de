/*
 * Covers the enterprise-membership application from both sides. An applicant submits a name and a
 * company, the company's admin approves the pending item in the backlog, and the applicant becomes
 * a member on the next refresh. logIn replaces the saved user with login data parsed from JSON.
 * Switching between applicant and admin is therefore just a matter of saving different data, and
 * each account's token comes from the same backend. A second test checks that a company unknown to
 * the backend is refused without creating a backlog item.
 */
package com.velbevo.ccp.mvp.ui.module.businessvip;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyBacklogActivity;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog.MyTodoAuditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Applying for enterprise membership, and the company's admin approving it in the backlog. */
@RunWith(RobolectricTestRunner.class)
public class BusinessVipAuthActivityTest {

    private static final long COMPANY = 7;

    /**
     * Saving the parsed response through UserManager makes that token and profile the current
     * user.
     */
    private static void logIn(String json) {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(json, RespSmsRegisterOrLogin.class));
    }

    @Test
    public void applicationGoesToTheAdminsBacklogAndApprovalMakesAMember() throws Exception {
        BackendStore store = TestBackend.start();
        BacklogEndpoints.State companies = store.area(BacklogEndpoints.State.class);
        String adminToken = store.issueToken("13800001111");
        // The admin is placed in two companies, which is why the company list is later expected to
        // hold two entries.
        companies.join(store.memberByToken(adminToken).userId, COMPANY, "星河科技");
        companies.join(store.memberByToken(adminToken).userId, 8, "星河物业");
        String token = store.issueToken("13800004444");
        // The applicant's saved data has a phone number but no company membership.
        logIn("{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800004444\",\"memberBaseInfo\":{\"phone\":\"13800004444\"}}");

        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The screen is reached through its router path, and the Intent that navigation starts is
        // then used to build the screen.
        RouterManager.getInstance().build("/yshm/business_vip").navigation();
        BusinessVipAuthActivity screen = Robolectric.buildActivity(BusinessVipAuthActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The registered number is shown masked: the first three and last four digits stay
        // visible.
        assertEquals("您注册的手机号是：138****4444", screen.tvBusinessVipPhoneNum.getText().toString());
        // The company suggestions arrive from the backend asynchronously, so the test waits until
        // the adapter lists both companies.
        assertTrue(TestBackend.await(() -> screen.autoVipCompanyName.getAdapter() != null
                && screen.autoVipCompanyName.getAdapter().getCount() == 2));

        screen.autoVipCompanyName.setText("星河科技");
        tap(screen.btnActivate);
        // With a company chosen but no name entered, the screen refuses locally and sends nothing.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        screen.etBusinessVipUserName.setText("赵六");
        tap(screen.btnActivate);
        assertTrue(TestBackend.await(screen::isFinishing));
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The screen returns result code 123 when it finishes after a successful application.
        assertEquals(123, shadowOf(screen).getResultCode());

        // The admin finds the application among the pending to-dos and approves it.
        logIn("{\"userToken\":\"" + adminToken + "\",\"comMemberInfo\":{\"comId\":" + COMPANY + ",\"comName\":\"星河科技\"}}");
        MyBacklogActivity backlog = Robolectric.buildActivity(MyBacklogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBacklogActivity.class)).setup().get();
        MyTodoAuditFragment pending = backlog.todoAuditFragment;
        // Tab 1 is where the pending items are listed.
        backlog.tlBacklog.getTabAt(1).select();
        // Exactly one pending item appears, which is the application just submitted.
        assertTrue(TestBackend.await(() -> pending.rvBacklog.getAdapter().getItemCount() == 1));
        BacklogEndpoints.Item application = companies.items.get(0);
        assertEquals("赵六", application.memberName);
        assertEquals("13800004444", application.memberPhone);
        // Selecting all pending items and then tapping approve sends them to the backend, which
        // marks the item PASSED.
        pending.cbSelectAll.setChecked(true);
        tap(pending.getView().findViewById(com.velbevo.ccp.R.id.btnApprove));
        assertTrue(TestBackend.await(() -> application.status() == BacklogEndpoints.PASSED));

        // The applicant's next login data makes an enterprise member of that company.
        logIn("{\"userToken\":\"" + token + "\"}");
        assertFalse(UserManager.getInstance().isEnterpriseMember());
        // FlutterBoost is initialised before MainActivity is built, which Forms.logInMember also
        // does.
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        // Starting the main screen refreshes the saved member from the backend, and that refresh
        // carries the approved company.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestBackend.await(() -> UserManager.getInstance().isEnterpriseMember()));
        assertEquals(Long.valueOf(COMPANY), UserManager.getInstance().getUser().getCompany().getComId());
    }

    @Test
    public void unknownCompanyIsRefusedAndTheButtonComesBack() throws Exception {
        BackendStore store = TestBackend.start();
        // No company was ever joined on this backend, so any company name is unknown to it.
        String token = store.issueToken("13800004444");
        logIn("{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800004444\",\"memberBaseInfo\":{\"phone\":\"13800004444\"}}");
        BusinessVipAuthActivity screen = Robolectric.buildActivity(BusinessVipAuthActivity.class).setup().get();

        screen.etBusinessVipUserName.setText("赵六");
        screen.autoVipCompanyName.setText("无名公司");
        tap(screen.btnActivate);

        // The button is disabled as soon as the request is sent and is enabled again only after
        // the refusal comes back.
        assertFalse(screen.btnActivate.isEnabled());
        assertTrue(TestBackend.await(() -> screen.btnActivate.isEnabled()));
        assertFalse(screen.isFinishing());
        // The refusal created no backlog item.
        assertTrue(store.area(BacklogEndpoints.State.class).items.isEmpty());
    }
}
