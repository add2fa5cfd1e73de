/*
 * Tests the my-enterprise screen for a member of company 7 who holds three menu codes. setUp joins
 * the member to the company and grants the codes in the backend, and saves a user with the same
 * company and codes. It then opens the screen by route and waits for the company name, so each
 * test starts from a loaded screen. One test checks which rows show and sends an invitation
 * through the dialog, finding its fields with views. The other opens the company info screen,
 * picks a photo and checks the upload, the stored URL and the result handed back.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.enterprise;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MyEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.Forms;
import com.velbevo.ccp.mvp.ui.module.main.my.enterprise.info.EnterpriseInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** My enterprise: the company with its permitted rows, inviting a staff member, and the logo. */
@RunWith(RobolectricTestRunner.class)
public class MyEnterpriseActivityTest {

    /**
     * Used for the backend join, the saved user's comMemberInfo, the invitation check and the logo
     * map key. All of these must agree.
     */
    private static final long COMPANY = 7;

    private BackendStore store;
    private MyEnterpriseActivity screen;

    /** A member of COMPANY allowed to see its staff, invite and change the logo, on the page opened by its route. */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        String token = store.issueToken("13800005555");
        long userId = store.memberByToken(token).userId;
        store.area(BacklogEndpoints.State.class).join(userId, COMPANY, "星河科技");
        // The same three codes appear in the saved user's appMenuList with menuStatus 1. Rows tied
        // to other codes, such as staff authorisation, are expected hidden.
        store.area(BacklogEndpoints.State.class).grant(userId, "com_staff", "com_invite", "com_logo");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"comMemberInfo\":{\"comId\":" + COMPANY + ",\"comName\":\"星河科技\"},"
                        + "\"appMenuList\":[{\"menuCode\":\"com_staff\",\"menuStatus\":1},{\"menuCode\":\"com_invite\",\"menuStatus\":1},"
                        + "{\"menuCode\":\"com_logo\",\"menuStatus\":1}]}", RespSmsRegisterOrLogin.class));
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/enterprise").navigation();
        // Built from the intent the route actually started, so whatever the route puts into it
        // reaches the screen.
        screen = Robolectric.buildActivity(MyEnterpriseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.await(() -> "星河科技".equals(screen.tvCompanyName.getText().toString())));
    }

    /** The views of type under view, in layout order. */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        // Pre-order, depth-first traversal: a parent is added before its children, so list order
        // follows layout order. found is both filled and returned.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The ViewGroup check sits in the loop condition, so a plain view simply adds no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void showsPermittedRowsAndInvitesAStaffMember() throws Exception {
        assertEquals(View.VISIBLE, screen.rlCompanyStaff.getVisibility());
        assertEquals(View.VISIBLE, screen.rlInviteStaff.getVisibility());
        // No staff-authorisation code was granted, so that row and the title's right-hand view
        // must be GONE.
        assertEquals(View.GONE, screen.rlStaffAuth.getVisibility());
        assertEquals(View.GONE, screen.tvTitleRight.getVisibility());

        tap(screen.rlInviteStaff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        // In the dialog's layout order the first EditText takes the name and the second the phone.
        fields.get(0).setText("钱七");
        fields.get(1).setText("13900007777");
        // The second Button in layout order is the invite button.
        views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(1).performClick(); // 邀请

        assertTrue(TestBackend.await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast())));
        // The dialog is dismissed once the invitation succeeds.
        assertFalse(dialog.isShowing());
        // The backend records the invitation with the company id and the two typed values.
        MyEndpoints.Invitation invitation = store.area(MyEndpoints.State.class).invitations.get(0);
        assertEquals(COMPANY, invitation.comId);
        assertEquals("钱七", invitation.name);
        assertEquals("13900007777", invitation.phone);
    }

    @Test
    public void logoPickedThroughTheImagePickerIsUploaded() throws Exception {
        tap(screen.findViewById(com.velbevo.ccp.R.id.rl_company_info));
        // The info row starts EnterpriseInfoActivity from the screen. Its intent is taken with
        // TestBackend.started.
        EnterpriseInfoActivity info = Robolectric.buildActivity(EnterpriseInfoActivity.class, TestBackend.started(screen)).setup().get();
        assertEquals("星河科技", info.tvEnterpriseName.getText().toString());

        // Forms.pickPhoto drives the image picker from the logo row. The picked file is lamp.jpg
        // in the public Pictures directory, as compared below.
        Forms.pickPhoto(info, info.rlEnterpriseLogo);

        assertTrue(TestBackend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        String logo = store.area(MyEndpoints.State.class).logos.get(COMPANY);
        // The stored logo URL must lie under files/ on the base URL given by the ccp.baseUrl
        // system property.
        assertTrue(logo.startsWith(System.getProperty("ccp.baseUrl") + "files/"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The info screen returns RESULT_OK with the uploaded URL in the logoUrl extra, for the
        // enterprise screen to use.
        assertEquals(logo, shadowOf(info).getResultIntent().getStringExtra("logoUrl"));
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lamp.jpg");
        // Fetching the stored URL shows the whole file was uploaded: the served length equals the
        // picked file's length.
        assertEquals(picked.length(), new URL(logo).openConnection().getContentLengthLong());
    }
}
