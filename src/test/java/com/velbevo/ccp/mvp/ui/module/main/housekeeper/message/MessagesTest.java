/*
 * Tests the message list and message detail screens against the test backend. setUp seeds two
 * messages for PHONE and saves a member whose token the store issued for that phone. One test
 * follows a message from the list into its detail screen, then checks the unread dot on screen and
 * the read flags on the backend. The other test checks that a failing detail call and a call
 * without a login both show the backend's message as a toast.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.StewardEndpoints;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The message centre and a message's detail against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Keys both the seeded messages and the issued token, so the messages belong to the logged-in
     * member.
     */
    private static final String PHONE = "13800002222";

    private BackendStore store;
    private StewardEndpoints.State state;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(StewardEndpoints.State.class);
        // The two messages get notice ids 41 and 42. Their read flags are checked at the end of
        // the first test.
        state.addMessage(PHONE, 41, "账单提醒", "五月物业费已出账", "2024-05-03 10:00");
        state.addMessage(PHONE, 42, "访客到访", "您的访客已到达", "2024-05-04 09:30");
        RespSmsRegisterOrLogin user = new Gson().fromJson("{\"userToken\":\"" + store.issueToken(PHONE)
                + "\",\"phoneNumber\":\"" + PHONE + "\"}", RespSmsRegisterOrLogin.class);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void listOpensAMessageWhoseDetailShowsItAndMarksItRead() throws Exception {
        // Rows are counted as RecyclerView children, so both messages must be laid out at once.
        SteMessagesActivity list = Robolectric.buildActivity(SteMessagesActivity.class).setup().get();
        RecyclerView rows = list.rvMessages;
        assertTrue(TestBackend.await(() -> rows.getChildCount() == 2));
        View first = rows.getChildAt(0);
        // A visible red dot marks an unread message.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_redDot).getVisibility());

        // The click does two things: it starts the detail screen with the message bean under
        // KEY_SERIALIZABLE, and, as awaited below, it clears the row's red dot.
        first.findViewById(R.id.cl_item).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(41, ((SteMessageBean) started.getSerializableExtra("KEY_SERIALIZABLE")).getNoticeId());
        assertTrue(TestBackend.await(() -> rows.getChildAt(0).findViewById(R.id.view_redDot).getVisibility() != View.VISIBLE));

        // The detail screen is built from the exact intent the list started, so it gets the same
        // bean.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        assertTrue(TestBackend.await(() -> "账单提醒".contentEquals(detail.tvTitle.getText())));
        assertEquals("2024-05-03 10:00", detail.tvTime.getText().toString());
        assertEquals("五月物业费已出账", detail.tvContent.getText().toString());
        // Only the opened message changes its backend flag, from "1" to "2"; message 42 keeps "1".
        assertEquals("2", state.readFlag(PHONE, 41));
        assertEquals("1", state.readFlag(PHONE, 42));
    }

    @Test
    public void failedCallsShowTheBackendsMessage() throws Exception {
        // Notice id 99 was never seeded, so the detail call fails and its toast carries the
        // backend's text.
        SteMessageBean gone = new Gson().fromJson("{\"noticeId\":99,\"readFlag\":\"1\"}", SteMessageBean.class);
        Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("KEY_SERIALIZABLE", gone)).setup();
        assertTrue(TestBackend.await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast())));

        // Clearing the saved member removes the token, so the list call is rejected and its toast
        // shows the login-expired message.
        UserManager.getInstance().clear();
        Robolectric.buildActivity(SteMessagesActivity.class).setup();
        assertTrue(TestBackend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
    }
}
