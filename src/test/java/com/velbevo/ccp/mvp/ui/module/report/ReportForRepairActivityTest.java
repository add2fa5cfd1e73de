/*
 * Walks a repair report from the main screen's shortcut, through the form and its checks, to the
 * success page. setUp seeds region A1 with floors 1F and 2F and a promotion keyed "report", so a
 * filed report earns a coupon. The Forms helpers log a member in, with or without the report
 * permission, and jump from the main screen by shortcut "3". The first test fills the form, trips
 * the problem-type and phone checks, submits, reads back the stored report and claims the coupon.
 * The second shows that without the permission no screen opens.
 */
package com.velbevo.ccp.mvp.ui.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.backend.PassEndpoints;
import com.velbevo.ccp.backend.ServiceEndpoints;
import com.velbevo.ccp.mvp.ui.module.Forms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The repair report: from the main screen's shortcut to its success page and coupon. */
@RunWith(RobolectricTestRunner.class)
public class ReportForRepairActivityTest {

    private static final String PHONE = "13800001111";

    private BackendStore store;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        store.area(PassEndpoints.State.class).addRegion("A1", "A座", "1F", "2F");
        // The promotion is keyed "report", and it is what makes the success page offer a coupon.
        store.area(MainEndpoints.State.class).promotions.put("report", new MainEndpoints.Promotion("维修券", "报修赠维修券", 1));
    }

    @Test
    public void memberWithTheReportPermissionFilesARepairAndReceivesItsCoupon() throws Exception {
        Forms.logInMember(store, PHONE, "report");
        Intent started = Forms.jumpFromMain("3");
        assertEquals(ReportForRepairActivity.class.getName(), started.getComponent().getClassName());
        ReportForRepairActivity form = Robolectric.buildActivity(ReportForRepairActivity.class, started).setup().get();
        // Region names load asynchronously, and the region picker below lists them.
        assertTrue(TestBackend.await(() -> !form.regionNames.isEmpty()));

        TestBackend.tap(form.tvPleaseSelectRegion);
        Forms.clickInDialog("A座");
        TestBackend.tap(form.tvPleaseSelectFloor);
        Forms.clickInDialog("2F");
        form.etAddressDisc.setText("大堂");
        form.etQuestionContent.setText("灯不亮了");
        form.etContactsName.setText("张三");
        Forms.pickPhoto(form, form.btnAddImg);
        assertEquals(1, form.imagePaths.size());

        // The first type chip starts out selected, and clicking it toggles it off, leaving no
        // problem type chosen.
        form.fl.getChildAt(0).performClick(); // unselects 工程: no type
        TestBackend.tap(form.btnReportForRepairCommit);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        form.fl.getChildAt(1).performClick(); // 环境
        // imgPhoneNumHide switches the phone field between masked and shown; the number can only
        // be edited while it is shown.
        TestBackend.tap(form.imgPhoneNumHide); // shows the number to edit it
        form.etContactsPhone.setText("12345678901");
        TestBackend.tap(form.btnReportForRepairCommit); // the shown number is the one checked
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Masking the field again does not get past the check: the same invalid number is still
        // rejected.
        TestBackend.tap(form.imgPhoneNumHide);
        TestBackend.tap(form.btnReportForRepairCommit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        TestBackend.tap(form.imgPhoneNumHide);
        // A valid number is typed while the field is shown, and the field is masked again before
        // the final submit.
        form.etContactsPhone.setText("13900002222");
        TestBackend.tap(form.imgPhoneNumHide);
        TestBackend.tap(form.btnReportForRepairCommit);

        ServiceEndpoints.State reports = store.area(ServiceEndpoints.State.class);
        assertTrue(TestBackend.await(() -> form.isFinishing()));
        ServiceEndpoints.Report report = reports.reports.get(0);
        // The second chip, at index 1, is sent as type "1".
        assertEquals("1", report.type);
        // selectArea holds the region id A1, while addr joins the region name, the floor and the
        // address text with hyphens.
        assertEquals("A1", report.selectArea);
        assertEquals("A座-2F-大堂", report.addr);
        assertEquals("13900002222", report.connect);
        // The uploaded image is fetched from its URL and its size compared with the picked file,
        // showing the whole photo was sent.
        try (InputStream photo = new URL(report.images.get(0)).openStream()) {
            assertEquals(new File(form.imagePaths.get(0)).length(), photo.readAllBytes().length);
        }
        // No voice note was recorded, so the report carries none.
        assertNull(report.voice);

        Intent success = shadowOf(form).getNextStartedActivity();
        // The success page receives the new report's id as ORDER_ID.
        assertEquals(report.id, success.getLongExtra("ORDER_ID", -1));
        CommitSuccessActivity page = Robolectric.buildActivity(CommitSuccessActivity.class, success).setup().get();
        assertTrue(TestBackend.await(() -> page.couponDialog != null));
        Forms.clickInDialog("立即领取");
        // The report's coupon is the first one granted: receive id 1.
        assertTrue(TestBackend.await(() -> store.area(MainEndpoints.State.class).isReceived(PHONE, 1)));
        // Claiming closes the coupon dialog and then shows the success toast.
        assertTrue(TestBackend.await(() -> !page.couponDialog.isShowing()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberWithoutThePermissionIsToldToAskTheAdministrator() throws Exception {
        Forms.logInMember(store, PHONE);

        // Null means the shortcut started no activity; a toast asks the member to contact the
        // administrator.
        assertNull(Forms.jumpFromMain("3"));
        assertTrue(ShadowToast.showedToast("请告知贵司管理员"));
    }
}
