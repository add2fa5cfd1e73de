/*
 * Hosts HomeFragment in a plain AppCompatActivity, seeded through MainEndpoints.State and a user
 * saved by UserManager. It checks the banner count, paging of the activity news list, and the
 * first-use prompt. Each test calls login before show(), and the openFirstSet value it saves picks
 * the case: "1" brings up the prompt, which then stores "2", while the paging test saves "2" from
 * the start.
 */
package com.velbevo.ccp.mvp.ui.module.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.home.tab.HomeCommonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

import p.a.y.e.a.s.e.wbx.ps.ConfirmDialog;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The home tab (built, not shown by the app): banners, news pages and the first-use prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private BackendStore store;
    private MainEndpoints.State state;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(MainEndpoints.State.class);
    }

    private void login(String openFirstSet) {
        RespSmsRegisterOrLogin user = new RespSmsRegisterOrLogin();
        user.setUserToken(store.issueToken("13800000000"));
        user.setOpenFirstSet(openFirstSet);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static HomeFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow runs the add synchronously, so the fragment's views exist when show() returns,
        // and any prompt it raises is already the latest dialog.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void showsBannersAndTheNewsPageByPage() throws Exception {
        login("2");
        // Two banners under key 1; only their count is checked, so their order does not matter
        // here.
        state.banners.put(1, Arrays.asList(new MainEndpoints.Banner(7, 2, "https://img.example/b.png"),
                new MainEndpoints.Banner(5, 1, "https://img.example/a.png")));
        // Twelve items dated the 1st to the 12th, all with second argument 20. A page holds ten,
        // newest first, so page one runs 活动12 down to 活动3, and loading more adds 活动2 and 活动1,
        // leaving 活动1 at index 11.
        for (int i = 1; i <= 12; i++) {
            state.news.add(new MainEndpoints.News(i, 20, "活动" + i, "https://h5.example/" + i, null, 0,
                    String.format("2024-01-%02d 10:00:00", i)));
        }
        HomeFragment home = show();

        assertTrue(TestBackend.await(() -> home.bannerHome.getRealCount() == 2));
        HomeCommonFragment activities = home.activityFragment;
        assertTrue(TestBackend.await(() -> activities.adapter.getData().size() == 10));
        assertEquals("活动12", activities.adapter.getData().get(0).getTitle());
        activities.srlSteEvent.autoLoadMore();
        assertTrue(TestBackend.await(() -> activities.adapter.getData().size() == 12));
        assertEquals("活动1", activities.adapter.getData().get(11).getTitle());
    }

    @Test
    public void firstUsePromptShowsOnceAndOpensTheMembership() throws Exception {
        login("1");
        show();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog);
        // openFirstSet is already "2" while the prompt is still up, which keeps it from showing a
        // second time.
        assertEquals("2", UserManager.getInstance().getUser().getOpenFirstSet());
        ArrayList<View> confirm = new ArrayList<>();
        prompt.getWindow().getDecorView().findViewsWithText(confirm, "去认证", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        // The membership route is matched by any log message containing /yshm/business_vip.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("/yshm/business_vip")));
    }
}
