/*
 * Tests the to-do screen against the in-process test backend. Each test seeds
 * BacklogEndpoints.State with visits or applications for a company, opens MyBacklogActivity under
 * Robolectric, and drives its two fragments: the full list and the pending-audit tab. Because
 * loads and audits finish asynchronously, assertions poll through TestBackend.await. Between
 * clicks the main looper is idled so that posted click work runs before the next step. Outcomes
 * are checked on the screen and also on the backend items themselves, through their status and
 * audit fields.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velbevo.ccp.TestBackend.row;
import static com.velbevo.ccp.TestBackend.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** My to-do: the lists of the member's company from the backend stand-in, and their audit. */
@RunWith(RobolectricTestRunner.class)
public class MyBacklogActivityTest {

    /**
     * The company the member joins in logIn and that the seeded items belong to; the filter test
     * adds company 8 as a second one.
     */
    private static final long COMPANY = 7;

    private BackendStore store;
    private BacklogEndpoints.State state;
    private long userId;

    /** A member of COMPANY, in a group company with the company switch. */
    @Before
    public void logIn() throws Exception {
        // Each test starts the backend here and takes its token, member id and backlog area from
        // the returned store.
        store = TestBackend.start();
        String token = store.issueToken("13800001111");
        userId = store.memberByToken(token).userId;
        // The backlog part of the backend, looked up by its state class; tests seed items and
        // grants through it and read results back from it.
        state = store.area(BacklogEndpoints.State.class);
        // The member joins COMPANY on the backend before the login data naming that company is
        // saved, so both sides agree on the member's company.
        state.join(userId, COMPANY, "星河科技");
        // The saved login is parsed with Gson into the same response type the login call yields.
        // It holds the issued token, COMPANY with comType 2, and a comSwitch menu entry with
        // status 1.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"comMemberInfo\":{\"comId\":" + COMPANY + ",\"comName\":\"星河科技\",\"comType\":2},"
                        + "\"appMenuList\":[{\"menuCode\":\"comSwitch\",\"menuStatus\":1}]}",
                RespSmsRegisterOrLogin.class));
    }

    /** Opens the screen with an explicit intent, as MainActivity does. */
    private static MyBacklogActivity open() {
        // setup() runs create, start and resume, so both fragments exist and have asked for their
        // first load when this returns.
        return Robolectric.buildActivity(MyBacklogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBacklogActivity.class)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the audit result dialog of host and confirms it. */
    private static void confirmResult(Fragment host) throws Exception {
        // The result dialog is added to the host's child fragment manager only after the audit
        // answer arrives, so the tag is awaited before the cast.
        assertTrue(TestBackend.await(() -> host.getChildFragmentManager().findFragmentByTag("CommonDialog") != null));
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("CommonDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Picks row position of a popup. The popup either lists rows in the RecyclerView rv_todo_types
     * or holds them directly in the first child of its content, so one helper serves both popups
     * the tests open.
     */
    private static void pickRow(PopupWindow popup, int position) {
        View content = popup.getContentView();
        RecyclerView list = content.findViewById(R.id.rv_todo_types);
        (list != null ? row(list, position) : ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(position)).performClick();
    }

    /**
     * The backlog is reached twice: from MainActivity with type "10", and from an intent carrying
     * pageType "mytodo". The second path loads the single seeded visit.
     */
    @Test
    public void memberWithMyTodoOpensTheBacklogFromMainAndFromTheLink() throws Exception {
        state.grant(userId, "mytodo");
        state.addVisit(COMPANY, "王五", "13900002222");
        // The login data as the server gives it: main refreshes the saved member on start.
        RespSmsRegisterOrLogin login = new RespSmsRegisterOrLogin();
        login.setUserToken(UserManager.getInstance().getUserToken());
        // The saved member is overwritten with one holding only the token, so enterprise
        // membership can only come from the refresh MainActivity does.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), login);
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        // MainActivity is set up and destroyed at once. The membership refresh it started is
        // awaited on the next line.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(TestBackend.await(() -> UserManager.getInstance().isEnterpriseMember()));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "10")).setup();
        // Only the class of the started screen is checked; the backlog itself is opened separately
        // below.
        assertEquals(MyBacklogActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.destroy();

        MyBacklogActivity link = Robolectric.buildActivity(MyBacklogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBacklogActivity.class).putExtra("pageType", "mytodo")).setup().get();
        // One row means the visit seeded at the start of this test was loaded through the link
        // path.
        assertTrue(TestBackend.await(() -> link.backlogFragment.rvBacklog.getAdapter().getItemCount() == 1));
    }

    @Test
    public void listLoadsAndApprovingARowSettlesItOnTheBackend() throws Exception {
        BacklogEndpoints.Item visit = state.addVisit(COMPANY, "王五", "13900002222");
        state.addApplication(COMPANY, "赵六", "13900003333");
        MyBacklogActivity activity = open();
        MyBacklogFragment all = activity.backlogFragment;

        // Two rows: the visit and the application. The title shows the company name from the saved
        // login.
        assertTrue(TestBackend.await(() -> all.rvBacklog.getAdapter().getItemCount() == 2));
        assertEquals("星河科技", activity.tvTitle.getText().toString());
        // Newest first: the application, then the visit.
        assertEquals("王五", text(row(all.rvBacklog, 1), R.id.tv_item_param_name));

        // Approves row 1, the visit, because the newer application is at row 0.
        row(all.rvBacklog, 1).findViewById(R.id.item_invite_pass).performClick();

        assertTrue(TestBackend.await(() -> visit.status() == BacklogEndpoints.PASSED));
        // The approval also records audit status 1 on the backend item, besides moving its status
        // to PASSED.
        assertEquals(Integer.valueOf(1), visit.auditStatus);
        // Only after the result dialog is confirmed does the row's status label change; that
        // change is awaited on the next line.
        confirmResult(all);
        assertTrue(TestBackend.await(() -> "通过".equals(text(row(all.rvBacklog, 1), R.id.tv_invite_ok))));
    }

    @Test
    public void pendingTabAuditsRowsAndTheSelectionAndDropsThem() throws Exception {
        BacklogEndpoints.Item first = state.addVisit(COMPANY, "王五", "13900002222");
        BacklogEndpoints.Item second = state.addVisit(COMPANY, "钱七", "13900004444");
        MyBacklogActivity activity = open();
        MyTodoAuditFragment pending = activity.todoAuditFragment;
        activity.tlBacklog.getTabAt(1).select();
        assertTrue(TestBackend.await(() -> pending.rvBacklog.getAdapter().getItemCount() == 2));

        // With nothing checked, approving only raises the warning toast.
        tap(pending.getView().findViewById(R.id.btnApprove));
        assertEquals("请勾选相应待处理事件", ShadowToast.getTextOfLatestToast());

        // Newest first: second, then first.
        row(pending.rvBacklog, 1).findViewById(R.id.tv_agree).performClick();
        // Row 1 is first, since second is newer.
        assertTrue(TestBackend.await(() -> first.status() == BacklogEndpoints.PASSED));
        confirmResult(pending);
        // Once the result is confirmed, the audited row leaves the pending list, so the count
        // drops from 2 to 1.
        assertTrue(TestBackend.await(() -> pending.rvBacklog.getAdapter().getItemCount() == 1));

        shadowOf(Looper.getMainLooper()).idle(); // ends the click debounce
        // Select-all checks the single remaining row, so the counter reads one item.
        pending.cbSelectAll.setChecked(true);
        assertEquals("已选择1项", pending.tvSelectNum.getText().toString());
        pending.getView().findViewById(R.id.btnBatchApprove).performClick();

        // The batch action on the selection settles second on the backend. Confirming its result
        // then empties the list.
        assertTrue(TestBackend.await(() -> second.status() == BacklogEndpoints.REJECTED));
        confirmResult(pending);
        assertTrue(TestBackend.await(() -> pending.rvBacklog.getAdapter().getItemCount() == 0));
    }

    @Test
    public void batchApproveSendsOnlyTheRowsCheckedNow() throws Exception {
        BacklogEndpoints.Item first = state.addVisit(COMPANY, "王五", "13900002222");
        BacklogEndpoints.Item second = state.addVisit(COMPANY, "钱七", "13900004444");
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MyBacklogActivity> controller = Robolectric.buildActivity(MyBacklogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBacklogActivity.class)).setup();
        MyTodoAuditFragment pending = controller.get().todoAuditFragment;
        controller.get().tlBacklog.getTabAt(1).select();
        assertTrue(TestBackend.await(() -> pending.rvBacklog.getAdapter().getItemCount() == 2));
        View approve = pending.getView().findViewById(R.id.btnApprove);

        // A row checked, then the screen comes back and reloads: nothing is checked any more.
        row(pending.rvBacklog, 1).findViewById(R.id.check_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming reloads the list. The awaited counter of 0 and first still PENDING
        // show that the earlier check was dropped and nothing was sent.
        controller.pause().resume();
        assertTrue(TestBackend.await(() -> "已选择0项".equals(pending.tvSelectNum.getText().toString())));
        tap(approve);
        assertEquals("请勾选相应待处理事件", ShadowToast.getTextOfLatestToast());
        assertEquals(BacklogEndpoints.PENDING, first.status());

        // Both checked, but the first is settled elsewhere meanwhile: the audit is refused; with
        // the first unchecked, the second alone is passed.
        shadowOf(Looper.getMainLooper()).idle();
        // Checks both rows: row 0 is second, row 1 is first.
        row(pending.rvBacklog, 0).findViewById(R.id.check_box).performClick();
        row(pending.rvBacklog, 1).findViewById(R.id.check_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // first is settled on the backend after it was checked, so the batch holding it is refused
        // with the backend's message.
        first.inviteStatus = BacklogEndpoints.PASSED;
        tap(approve);
        assertTrue(TestBackend.await(() -> "待办已处理或不存在".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecks first, leaving only second selected. The next approve then passes second alone.
        row(pending.rvBacklog, 1).findViewById(R.id.check_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(approve);
        assertTrue(TestBackend.await(() -> second.status() == BacklogEndpoints.PASSED));
    }

    @Test
    public void dialButtonOpensTheDialerAfterConfirming() throws Exception {
        state.addVisit(COMPANY, "王五", "13900002222");
        MyBacklogActivity activity = open();
        MyBacklogFragment all = activity.backlogFragment;
        assertTrue(TestBackend.await(() -> all.rvBacklog.getAdapter().getItemCount() == 1));

        row(all.rvBacklog, 0).findViewById(R.id.item_invite_apply).performClick();
        // The confirmation dialog is not awaited, so the looper is idled to commit its fragment
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) all.getChildFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("是否拨打13900002222", ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();

        // Confirming starts a dial intent with a tel: URI built from the row's phone number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getDataString());
    }

    @Test
    public void typeFilterAndCompanySwitchReloadTheLists() throws Exception {
        state.addVisit(COMPANY, "王五", "13900002222");
        state.addApplication(COMPANY, "赵六", "13900003333");
        // The member now belongs to companies 7 and 8, and company 8 has one application of its
        // own.
        state.join(userId, 8, "星河物业");
        state.addApplication(8, "孙八", "13900005555");
        MyBacklogActivity activity = open();
        MyBacklogFragment all = activity.backlogFragment;
        assertTrue(TestBackend.await(() -> all.rvBacklog.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, activity.vRedPoint.getVisibility());

        activity.ivFilter.performClick();
        // Filter row 2 leaves only the application of company 7, so the list drops from 2 rows to
        // 1.
        pickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 2);
        assertTrue(TestBackend.await(() -> all.rvBacklog.getAdapter().getItemCount() == 1));
        assertEquals("赵六", text(row(all.rvBacklog, 0), R.id.tv_item_name));

        activity.tvTitleRight.performClick();
        // Row 1 of the company popup switches to company 8. The title changes at once, and the
        // list reloads with that company's application.
        pickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), 1);
        assertEquals("星河物业", activity.tvTitle.getText().toString());
        assertTrue(TestBackend.await(() -> "孙八".equals(text(row(all.rvBacklog, 0), R.id.tv_item_name))));
    }
}
