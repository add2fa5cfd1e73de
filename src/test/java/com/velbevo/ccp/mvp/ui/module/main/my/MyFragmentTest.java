/*
 * Drives the my page fragment inside a bare host activity against TestBackend. The member is
 * seeded with two granted cards and a hot-line number and description, then logged in through
 * UserManager, before the fragment is attached. The test checks the masked phone, the card count
 * on the card bag row and the hot-line dialog. It ends by checking that the dialog's
 * online-message entry starts ServiceMessageActivity. All seeding comes before commitNow, because
 * the fragment reads the saved user and the backend once it is attached.
 */
package com.velbevo.ccp.mvp.ui.module.main.my;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.CardEndpoints;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.my.message.ServiceMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import p.a.y.e.a.s.e.wbx.ps.ServiceDialog;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The native my page (built, not shown): the member's masked phone and card count, and the hot-line. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheMembersPhoneAndCardCountAndTheHotLine() throws Exception {
        BackendStore store = TestBackend.start();
        String token = store.issueToken("13800007777");
        long userId = store.memberByToken(token).userId;
        // Both grants end in 2099, so both stay valid and the card row is expected to read "2张".
        // The row counts type 1 and type 4 alike.
        store.area(CardEndpoints.State.class).grant(userId, 1, "满10减5", "2026-01-01", "2099-12-31");
        store.area(CardEndpoints.State.class).grant(userId, 4, "停车2小时", "2026-01-01", "2099-12-31");
        MainEndpoints.State main = store.area(MainEndpoints.State.class);
        // The dialog joins these two fields into one line, the number followed by the description
        // in full-width parentheses. That exact line is searched for below.
        main.serviceTel = "400-800-1234";
        main.serviceDesc = "工作日 9:00-18:00";
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800007777\"}", RespSmsRegisterOrLogin.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyFragment my = new MyFragment();
        // commitNow attaches the fragment synchronously, so its views already exist when the phone
        // assertion runs straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();

        // The middle four digits of 13800007777 are masked: 138, then ****, then 7777.
        assertEquals("138****7777", my.tvUserPhoneNum.getText().toString());
        // Index 2 of the service adapter is the card bag row. Its member info may arrive only
        // after the card count comes back, hence the await.
        assertTrue(TestBackend.await(() -> "2张".equals(my.serviceAdapter.getData().get(2).getMemberInfo())));
        assertEquals("我的卡包", my.serviceAdapter.getData().get(2).getName());

        tap(my.getView().findViewById(R.id.rl_my_customer_service));
        assertTrue(TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ServiceDialog));
        Dialog hotLine = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the given
        // text, ignoring case. Exactly one view must show the combined hot-line line.
        hotLine.getWindow().getDecorView().findViewsWithText(found, "400-800-1234（工作日 9:00-18:00）", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        hotLine.getWindow().getDecorView().findViewsWithText(found, "在线留言", View.FIND_VIEWS_WITH_TEXT);
        // The first view that contains the online-message label is clicked. The started activity
        // is then read from the host, so the dialog starts it through the fragment's activity.
        found.get(0).performClick();
        assertEquals(ServiceMessageActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
