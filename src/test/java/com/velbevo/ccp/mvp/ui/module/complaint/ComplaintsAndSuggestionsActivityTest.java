/*
 * Drives the complaints-and-suggestions form from the main screen's shortcut through to its
 * success page, against the test backend. Forms.logInMember first makes the user a company member,
 * and Forms.jumpFromMain returns the Intent the shortcut starts. The test fills in the form,
 * attaches a photo through the picker, and checks the local validation. Afterwards it reads the
 * stored complaint from the backend state and opens the success page from the Intent the form
 * started.
 */
package com.velbevo.ccp.mvp.ui.module.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.ServiceEndpoints;
import com.velbevo.ccp.mvp.ui.module.Forms;
import com.velbevo.ccp.mvp.ui.module.report.CommitSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Complaints and suggestions: from the main screen's shortcut to its success page. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsAndSuggestionsActivityTest {

    @Test
    public void complaintWithAPhotoIsStoredAndItsSuccessPageOffersNoCoupon() throws Exception {
        BackendStore store = TestBackend.start();
        Forms.logInMember(store, "13800001111");
        // "6" is the jump type whose shortcut opens this form.
        Intent started = Forms.jumpFromMain("6");
        ComplaintsAndSuggestionsActivity form = Robolectric.buildActivity(ComplaintsAndSuggestionsActivity.class, started).setup().get();

        form.etQuestionContent.setText("楼道的灯坏了");
        // Six characters of description keep the submit button disabled, while the
        // nineteen-character text below enables it.
        assertFalse(form.btnReportForRepairCommit.isEnabled());
        form.etQuestionContent.setText("三楼楼道的灯坏了好几天了，晚上很不方便");
        assertTrue(form.btnReportForRepairCommit.isEnabled());
        form.etAddressDisc.setText("B座三楼");
        Forms.pickPhoto(form, form.btnAddImg);
        form.etContactsPhone.setText("1380000");
        TestBackend.tap(form.btnReportForRepairCommit);
        // A seven-digit contact number is rejected locally, and the toast is already there when
        // the tap returns.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        form.etContactsPhone.setText("13900002222");
        TestBackend.tap(form.btnReportForRepairCommit);

        assertTrue(TestBackend.await(() -> form.isFinishing()));
        // Only one complaint was submitted, so it is the first in the backend's list.
        ServiceEndpoints.Report complaint = store.area(ServiceEndpoints.State.class).complaints.get(0);
        // The stored type is "1", and the address, description and single photo arrive as entered.
        assertEquals("1", complaint.type);
        assertEquals("B座三楼", complaint.addr);
        assertEquals("三楼楼道的灯坏了好几天了，晚上很不方便", complaint.desc);
        assertEquals(1, complaint.images.size());

        Intent success = shadowOf(form).getNextStartedActivity();
        // The success page receives the form's router path as go_which_act.
        assertEquals("/yshm/complaint_and_suggestions", success.getStringExtra("go_which_act"));
        CommitSuccessActivity page = Robolectric.buildActivity(CommitSuccessActivity.class, success).setup().get();
        // Idling the main looper lets the page finish its start-up work before the test checks for
        // a coupon dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.couponDialog);
    }
}
