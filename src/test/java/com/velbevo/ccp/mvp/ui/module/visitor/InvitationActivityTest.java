/*
 * Exercises the visitor invitation form against the in-process backend. setUp seeds an "invite"
 * promotion, logs in a member, starts the form directly and fills every field, picking the time
 * and the reason through their dialogs and adding one guest. The first test joins the visited
 * phone's member to company 8 before submitting, then checks the backlog item the backend stored
 * and follows the started success page through its coupon dialog. The second test submits without
 * that membership and expects a refusal toast and an empty backlog.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.mvp.ui.module.Forms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The visitor invitation (opened by nothing in the app: started here directly) and its success page. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    /**
     * The visited person's phone. The first test turns it into a member id through an issued token
     * so it can join that member to a company.
     */
    private static final String VISITED = "13900005555";

    private BackendStore store;
    private InvitationActivity form;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        // The success page later offers this "invite" promotion. The first test expects the
        // logged-in member's receipt of it to be recorded with id 1.
        store.area(MainEndpoints.State.class).promotions.put("invite", new MainEndpoints.Promotion("咖啡券", "邀请赠咖啡券", 1));
        Forms.logInMember(store, "13800001111");
        form = Robolectric.buildActivity(InvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)).setup().get();
        form.etVisitorName.setText("李四");
        form.etVisitorPhone.setText(VISITED);
        // The time field opens a picker, and confirming it with "确定" fills the field. The first
        // test later compares that text with the stored visit time.
        TestBackend.tap(form.etVisitorTime);
        Forms.clickInDialog("确定");
        // The reason opens a choice dialog. Picking "商务" is stored as visitReason "2", as the
        // first test asserts.
        TestBackend.tap(form.tvVisitorReason);
        Forms.clickInDialog("商务");
        form.etGuestName.setText("王五");
        form.etGuestPhone.setText("13700006666");
        // Adding the guest puts one row in guestInfoAdapter. Its name and phone become the backlog
        // item's inviterName and inviterPhone.
        TestBackend.tap(form.findViewById(com.velbevo.ccp.R.id.btnGuestAdd));
    }

    @Test
    public void invitationMakesAVisitorToDoForTheVisitedMemberAndItsPageOffersItsCoupon() throws Exception {
        // The member id is found by issuing a token for the visited phone and looking the member
        // up by that token.
        long visited = store.memberByToken(store.issueToken(VISITED)).userId;
        BacklogEndpoints.State backlog = store.area(BacklogEndpoints.State.class);
        // Joining company 8 makes the visited person a company member, which is what lets this
        // submit pass where the second test's is refused.
        backlog.join(visited, 8, "云帆设计");
        assertEquals(1, form.guestInfoAdapter.getItemCount());

        TestBackend.tap(form.findViewById(com.velbevo.ccp.R.id.btnSubmit));

        // The form finishes only after the backend answers, so this await holds the backlog checks
        // until the submit's round trip is done.
        assertTrue(TestBackend.await(() -> form.isFinishing()));
        BacklogEndpoints.Item todo = backlog.items.get(0);
        assertEquals(8, todo.comId);
        assertEquals(BacklogEndpoints.VISITOR, todo.businessType);
        assertEquals("李四", todo.visitManName);
        assertEquals("王五", todo.inviterName);
        assertEquals("13700006666", todo.inviterPhone);
        assertEquals("2", todo.visitReason);
        assertEquals(form.etVisitorTime.getText().toString(), todo.visitTime);

        // The success page is built from the exact intent the form started, so it gets whatever
        // extras the form put there.
        Intent success = shadowOf(form).getNextStartedActivity();
        ApplySuccessfulActivity page = Robolectric.buildActivity(ApplySuccessfulActivity.class, success).setup().get();
        assertTrue(TestBackend.await(() -> page.dialog != null));
        Forms.clickInDialog("立即领取");
        // The invitation's coupon is the first one granted: receive id 1.
        assertTrue(TestBackend.await(() -> store.area(MainEndpoints.State.class).isReceived("13800001111", 1)));
    }

    @Test
    public void visitedPersonWhoIsNoCompanyMemberIsRefused() throws Exception {
        TestBackend.tap(form.findViewById(com.velbevo.ccp.R.id.btnSubmit));

        // Without the company membership, the refusal comes back as this toast and nothing is
        // written to the backlog.
        assertTrue(TestBackend.await(() -> ShadowToast.showedToast("拜访人不是园区企业会员")));
        assertTrue(store.area(BacklogEndpoints.State.class).items.isEmpty());
    }
}
