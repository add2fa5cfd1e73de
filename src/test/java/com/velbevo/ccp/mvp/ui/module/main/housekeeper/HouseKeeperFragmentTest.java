/*
 * Exercises the steward home tab and its info sub-tabs in plain AppCompatActivity hosts. Banners,
 * functions, notices, air data and twelve events are seeded in StewardEndpoints.State, and to-dos
 * in BacklogEndpoints.State. login() saves the user and adds their company membership, visits and
 * applications; tests that check counts call it before show(), and the logged-out test skips it.
 * Lists page ten at a time, and await polls until the asynchronous loads land before any field is
 * read.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.StewardEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteEventFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteGroupFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteNetFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteRentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The steward home tab, hosted as MainActivity hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HouseKeeperFragmentTest {

    private static final String PHONE = "13800001111";

    private BackendStore store;
    private StewardEndpoints.State state;
    private BacklogEndpoints.State backlog;

    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        state = store.area(StewardEndpoints.State.class);
        backlog = store.area(BacklogEndpoints.State.class);
        // Banner 8 is added second with third argument 1, yet it is expected at position 0, so the
        // home does not keep insertion order.
        state.addBanner(1, 7, 2, "https://img.example/b7.png");
        state.addBanner(2, 8, 1, "https://img.example/b8.png");
        // Three functions make the adapter count 3; the second, code report, is expected at index
        // 1 with R.mipmap.ic_shortcut_report_repair as its drawable.
        state.addFunction("parking", "停车缴费", null, null);
        state.addFunction("report", "报事报修", null, "1");
        state.addFunction("canteen", "食堂", "会员专享", null);
        state.addNotice(1, "停水通知", "周六停水", "2024-05-01");
        state.addNotice(2, "消防演练", "周日演练", "2024-05-02");
        state.addAirPm("良", "56");
        // Twelve events fill page one with ten and the second page with the last two, after which
        // autoLoadMore reports nothing more.
        for (int i = 1; i <= 12; i++) {
            state.addEvent(i, "活动" + i, "1", "", "200");
        }
    }

    /** Logs PHONE in, a member of company 1 with three pending to-dos, who applied to company 2 twice. */
    private void login() {
        // Gson fills only userToken and phoneNumber; all other user fields keep their defaults.
        RespSmsRegisterOrLogin user = new Gson().fromJson("{\"userToken\":\"" + store.issueToken(PHONE)
                + "\",\"phoneNumber\":\"" + PHONE + "\"}", RespSmsRegisterOrLogin.class);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        // Three visits to company 1, the member's own company, give the to-do count 3. The two
        // applications PHONE made to company 2 give the launch count 2.
        backlog.join(store.memberByPhone(PHONE).userId, 1, "一号企业");
        for (int i = 0; i < 3; i++) {
            backlog.addVisit(1, "访客" + i, "1390000000" + i);
        }
        backlog.addApplication(2, "本人", PHONE);
        backlog.addApplication(2, "本人", PHONE);
    }

    /**
     * The version, which may be null, is put in the arguments before commitNow adds the fragment,
     * so it is present when the fragment is created.
     */
    private static HouseKeeperFragment show(ActivityController<AppCompatActivity> host, RespCheckVersion version) {
        HouseKeeperFragment fragment = new HouseKeeperFragment();
        Bundle args = new Bundle();
        args.putSerializable("checkVersion", version);
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void homeShowsTheBackendsDataAndTheEventTabPagesOnLoadMore() throws Exception {
        login();
        HouseKeeperFragment home = show(Robolectric.buildActivity(AppCompatActivity.class).setup(), null);

        // A single combined wait, because the counts, banners, notices, functions and air status
        // each load separately and any of them may finish last.
        assertTrue(TestBackend.await(() -> "3".contentEquals(home.ivBacklogSize.getText())
                && home.bannerKeeper.getRealCount() == 2 && home.notices.size() == 2
                && home.functionAdapter.getItemCount() == 3 && home.tvAirStatus.getText().toString().contains("良")));
        assertEquals("2", home.tvLaunchSize.getText().toString());
        // Air data ("良", "56") shows as a status containing 良 and as "PM2.5 56".
        assertEquals("PM2.5 56", home.tvPmStatus.getText().toString());
        assertEquals(8, home.bannerAdapter.getData(0).getAdId());
        assertEquals("报事报修", home.functionAdapter.getData().get(1).getName());
        assertEquals(R.mipmap.ic_shortcut_report_repair, home.functionAdapter.getData().get(1).getDrawable());
        assertEquals("消防演练", home.notices.get(1).getNoticeTitle());

        SteEventFragment events = (SteEventFragment) home.pageAdapter.getItem(0);
        // pageAdapter item 0 is the event list; its adapter can still be null before the fragment
        // builds its views, hence the null check.
        assertTrue(TestBackend.await(() -> events.adapter != null && events.adapter.getItemCount() == 10));
        assertTrue(events.srlSteEvent.autoLoadMore());
        assertTrue(TestBackend.await(() -> events.adapter.getItemCount() == 12));
        assertEquals("活动12", events.adapter.getData().get(11).getName());
        assertEquals("https://h5.example/event/", events.adapter.urlPrefix);
        // With all twelve events shown, autoLoadMore returns false.
        assertFalse(events.srlSteEvent.autoLoadMore());
    }

    @Test
    public void transferTabPagesAndOpensTheTappedItemAndRentTabListsTheCheckedType() throws Exception {
        login();
        for (int i = 1; i <= 12; i++) {
            state.addGroup(i, "闲置" + i, "10", "", "200");
        }
        state.addRent("3", 31, "出租三", "2024-05-01", "", "200");
        state.addRent("1", 11, "出租一", "2024-05-02", "", "200");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SteGroupFragment transfers = new SteGroupFragment();
        SteRentFragment rents = new SteRentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, transfers)
                .add(android.R.id.content, rents).commitNow();

        assertTrue(TestBackend.await(() -> transfers.adapter.getItemCount() == 10));
        assertTrue(transfers.srlSteGroup.autoLoadMore());
        assertTrue(TestBackend.await(() -> transfers.adapter.getItemCount() == 12));
        TestBackend.tap(TestBackend.row(transfers.rvInfo, 1).findViewById(R.id.item_transfer_layout));
        assertEquals("https://h5.example/unused/2", TestBackend.started(host).getStringExtra("url"));

        assertTrue(TestBackend.await(() -> rents.adapter.getItemCount() == 1));
        assertEquals("出租三", rents.adapter.getData().get(0).getTitle());
        rents.rgRent.check(R.id.rb_rent_type_1);
        assertTrue(TestBackend.await(() -> "出租一".equals(rents.adapter.getData().get(0).getTitle())));
        assertEquals(1, rents.adapter.getItemCount());
    }

    /**
     * Twenty-five items page as 10, then 20, then 25, so load more must keep working after the
     * second page.
     */
    @Test
    public void networkTabKeepsPagingPastTheSecondPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            state.addNews(i, "资讯" + i, "https://h5.example/n" + i, "", "200");
        }
        SteNetFragment net = new SteNetFragment();
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, net).commitNow();

        assertTrue(TestBackend.await(() -> net.adapter != null && net.adapter.getItemCount() == 10));
        assertTrue(net.srlSteNet.autoLoadMore());
        assertTrue(TestBackend.await(() -> net.adapter.getItemCount() == 20));
        assertTrue(net.srlSteNet.autoLoadMore());
        assertTrue(TestBackend.await(() -> net.adapter.getItemCount() == 25));
    }

    @Test
    public void pullToRefreshReloadsAndResumeShowsTheCountsMainActivityReset() throws Exception {
        login();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HouseKeeperFragment home = show(host, null);
        assertTrue(TestBackend.await(() -> "3".contentEquals(home.ivBacklogSize.getText())));

        // Two more visits make five to-dos and new air data gives PM2.5 20; both must show once
        // the pull-to-refresh reload ends.
        backlog.addVisit(1, "访客3", "13900000003");
        backlog.addVisit(1, "访客4", "13900000004");
        state.addAirPm("优", "20");
        assertTrue(home.srlKeeper.autoRefresh());
        assertTrue(TestBackend.await(() -> "5".contentEquals(home.ivBacklogSize.getText())
                && "PM2.5 20".contentEquals(home.tvPmStatus.getText()) && !home.srlKeeper.isRefreshing()));

        // MainActivity zeroes the count when the to-do page opens; back on the home it shows 0.
        host.pause();
        // Written between pause and resume, so the resumed fragment shows the stored 0 rather than
        // the 5 just loaded.
        PreferenceStore.getInstance().putInt("myToDoNotReadNum", 0);
        host.resume();
        assertEquals("0", home.ivBacklogSize.getText().toString());
    }

    /**
     * With nobody logged in, both counts show 0, no toast appears and banners still load. The
     * version built from that JSON is expected to raise a showing dialog as soon as the fragment
     * is added.
     */
    @Test
    public void loggedOutHomeShowsNoCountsAndOffersTheNewVersion() throws Exception {
        RespCheckVersion version = new Gson().fromJson(
                "{\"showStatus\":2,\"forceUpdateStatus\":1,\"versionDesc\":\"修复问题\"}", RespCheckVersion.class);
        HouseKeeperFragment home = show(Robolectric.buildActivity(AppCompatActivity.class).setup(), version);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertTrue(TestBackend.await(() -> home.bannerKeeper.getRealCount() == 2));
        assertEquals("0", home.ivBacklogSize.getText().toString());
        assertEquals("0", home.tvLaunchSize.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
