/*
 * Opens the bank category from HomeFragment's grid and builds HomeListActivity from the intent the
 * host activity recorded. It checks the title, the first row's fields and paging from ten to
 * twelve rows as the list scrolls. The user is saved with openFirstSet "2" before the fragment is
 * added, the case in which the home's first-use prompt stays away.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.homelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MainEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** The home news list, opened from the home tab's category grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeListActivityTest {

    @Test
    public void bankCategoryOpensItsNewsPageByPage() throws Exception {
        BackendStore store = TestBackend.start();
        MainEndpoints.State state = store.area(MainEndpoints.State.class);
        for (int i = 1; i <= 12; i++) {
            MainEndpoints.News news = new MainEndpoints.News(i, 23, "网点" + i, "https://h5.example/" + i, null, 0,
                    String.format("2024-01-%02d 10:00:00", i));
            // i % 10 keeps only the last digit, so item 12 gets 010-88880002; the test checks only
            // the title and address.
            news.connect = "010-8888000" + (i % 10);
            news.addr = "星河路" + i + "号";
            state.news.add(news);
        }
        RespSmsRegisterOrLogin user = new RespSmsRegisterOrLogin();
        user.setUserToken(store.issueToken("13800000000"));
        user.setOpenFirstSet("2");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        ArrayList<View> bank = new ArrayList<>();
        // The text search finds the label, and the click goes to its parent, the grid cell.
        home.gvpHome.findViewsWithText(bank, "银行", View.FIND_VIEWS_WITH_TEXT);
        ((View) bank.get(0).getParent()).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, started).setup().get();

        assertEquals("银行", list.tvTitle.getText().toString());
        RecyclerView rows = list.rvHomeList;
        assertTrue(TestBackend.await(() -> rows.getAdapter().getItemCount() == 10));
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 800);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // Rows are newest first, so row 0 is item 12: 网点12 at 星河路12号.
        assertEquals("网点12", ((TextView) first.findViewById(R.id.tv_home_list_title)).getText().toString());
        assertEquals("星河路12号", ((TextView) first.findViewById(R.id.tv_home_list_addr)).getText().toString());

        // Scrolling far past the end reaches the last row, which must load the next page and bring
        // the count from 10 to 12.
        rows.scrollBy(0, 100000);
        assertTrue(TestBackend.await(() -> rows.getAdapter().getItemCount() == 12));
    }
}
