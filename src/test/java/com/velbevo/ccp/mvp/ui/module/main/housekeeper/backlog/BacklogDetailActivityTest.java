/*
 * Opens MyBacklogActivity for a member of company 7, taps its single row to get the detail intent,
 * and builds BacklogDetailActivity from it. One test approves a visit invitation, confirms the
 * dialog and feeds the result back to the list, whose row then shows 通过. The other opens an
 * application that has already passed and checks its fields and approval stamp. logIn runs before
 * each test so the backend membership and the saved user agree on the company.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** A to-do's detail, opened from the my to-do list, and its approval. */
@RunWith(RobolectricTestRunner.class)
public class BacklogDetailActivityTest {

    /**
     * Used for the backend membership, for the saved user's comId, and as the company every test
     * item is added under.
     */
    private static final long COMPANY = 7;

    private BacklogEndpoints.State state;
    private MyBacklogActivity list;

    @Before
    public void logIn() throws Exception {
        BackendStore store = TestBackend.start();
        String token = store.issueToken("13800001111");
        state = store.area(BacklogEndpoints.State.class);
        state.join(store.memberByToken(token).userId, COMPANY, "星河科技");
        // The saved user carries the token plus comMemberInfo with comId 7, comName 星河科技 and
        // comType 1.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"comMemberInfo\":{\"comId\":" + COMPANY + ",\"comName\":\"星河科技\",\"comType\":1}}",
                RespSmsRegisterOrLogin.class));
    }

    /** Opens the list, taps its only row and opens the detail it asks for. */
    private BacklogDetailActivity openDetail(IntentForResult[] request) throws Exception {
        list = Robolectric.buildActivity(MyBacklogActivity.class).setup().get();
        RecyclerView rows = list.backlogFragment.rvBacklog;
        // Each test adds exactly one item, so the list waits for exactly one row.
        assertTrue(TestBackend.await(() -> rows.getAdapter().getItemCount() == 1));
        // Measure and layout are needed before findViewHolderForAdapterPosition returns a holder
        // to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        request[0] = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the detail for result with request code 416, and this same intent is
        // later passed back through receiveResult.
        assertEquals(416, request[0].requestCode);
        return Robolectric.buildActivity(BacklogDetailActivity.class, request[0].intent).setup().get();
    }

    @Test
    public void invitationDetailShowsItsFieldsAndApprovingItReturnsOkToTheList() throws Exception {
        BacklogEndpoints.Item visit = state.addVisit(COMPANY, "李四", "13900005555");
        visit.inviterName = "王五";
        visit.inviterPhone = "13700006666";
        // visitReason "2" is expected to show as 商务 on the detail.
        visit.visitReason = "2";
        IntentForResult[] request = new IntentForResult[1];
        BacklogDetailActivity detail = openDetail(request);

        assertTrue(TestBackend.await(() -> "王五".contentEquals(detail.tvInviteName.getText())));
        assertEquals("访客邀请", detail.tvTitle.getText().toString());
        assertEquals("13700006666", detail.tvInvitePhone.getText().toString());
        assertEquals("李四", detail.tvVisitName.getText().toString());
        assertEquals("星河科技", detail.tvVisitCompany.getText().toString());
        assertEquals("商务", detail.tvVisitReason.getText().toString());
        // The suggestion area shows for this pending invitation; for the passed application in the
        // other test it is GONE.
        assertEquals(View.VISIBLE, detail.llSuggestion.getVisibility());

        // Approving sets the item's status in the store to PASSED. A CommonDialog then appears,
        // and its confirm button closes the detail with RESULT_OK.
        TestBackend.tap(detail.findViewById(R.id.primary_action_view));
        assertTrue(TestBackend.await(() -> visit.status() == BacklogEndpoints.PASSED));
        assertTrue(TestBackend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null));
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommonDialog"))
                .getDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands the detail's result back to the list the way a return would, which makes the list
        // reload its row.
        shadowOf(list).receiveResult(request[0].intent, shadowOf(detail).getResultCode(), null);
        // The list reloads: its row shows the result.
        RecyclerView.ViewHolder row = list.backlogFragment.rvBacklog.findViewHolderForAdapterPosition(0);
        assertTrue(TestBackend.await(() -> "通过".contentEquals(((TextView) row.itemView.findViewById(R.id.tv_invite_ok)).getText())));
    }

    @Test
    public void auditedApplicationDetailShowsItsFieldsAndStamp() throws Exception {
        BacklogEndpoints.Item application = state.addApplication(COMPANY, "赵六", "13900003333");
        application.applyTime = "2024-05-01 10:00";
        // With applyStatus already PASSED, the detail must hide the suggestion area and show the
        // ic_audit_approved stamp.
        application.applyStatus = BacklogEndpoints.PASSED;
        BacklogDetailActivity detail = openDetail(new IntentForResult[1]);

        assertTrue(TestBackend.await(() -> "赵六".contentEquals(detail.tvInviteName.getText())));
        assertEquals("企业会员申请", detail.tvTitle.getText().toString());
        assertEquals("13900003333", detail.tvInvitePhone.getText().toString());
        assertEquals("2024-05-01 10:00", detail.tvComInviteTime.getText().toString());
        assertEquals(View.GONE, detail.llSuggestion.getVisibility());
        assertEquals(R.mipmap.ic_audit_approved, shadowOf(detail.ivAuditStatus.getBackground()).getCreatedFromResId());
    }
}
