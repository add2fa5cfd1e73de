/*
 * Exercises list adapters, item decorations and the loading dialog on an xxhdpi Robolectric
 * device. Rows come from Gson-built beans. Decorations are measured on a RecyclerView laid out at
 * 1080 by 1920, so its layout manager reports each child's decoration insets.
 */
package com.velbevo.ccp.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.ccp.R;
import com.velbevo.ccp.app.utils.recyclerview.RecyclerViewSpacesItemDecoration;
import com.velbevo.ccp.app.utils.recyclerview.SpaceItemDecoration;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteNoticeBean;
import com.velbevo.ccp.mvp.ui.helper.steward.SteFlipperAdapter;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.AutoPollAdapter;
import com.velbevo.ccp.mvp.ui.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** First-commit list widgets and dialogs, with the resources the build makes for them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ListWidgetsTest {

    /**
     * Builds a JSON array of count objects, with noticeTitle running from "notice 0" to "notice
     * count-1", and parses it to beans; a count of zero gives an empty list.
     */
    private static List<SteMessageBean> messages(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // Only the first element goes without a leading comma, which keeps the array valid.
            json.append(i == 0 ? "" : ",").append("{\"noticeTitle\":\"notice ").append(i).append("\"}");
        }
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<SteMessageBean>>() { }.getType());
    }

    private static RecyclerView laidOut(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager lm,
                                        RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(lm);
        list.addItemDecoration(decoration);
        list.setAdapter(adapter);
        // Measuring and laying out exactly is what creates the child views and their decoration
        // insets; without it, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void autoPollListIsEndlessFromFourItemsAndWrapsPositions() {
        // Three items give a count of three, while five give Integer.MAX_VALUE.
        assertEquals(3, new AutoPollAdapter(messages(3)).getItemCount());
        assertEquals(Integer.MAX_VALUE, new AutoPollAdapter(messages(5)).getItemCount());

        AutoPollAdapter adapter = new AutoPollAdapter(messages(5));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AutoPollAdapter.PollItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 7 over five items wraps to 7 mod 5 = 2, so the row shows notice 2.
        adapter.onBindViewHolder(holder, 7);
        assertEquals("notice 2", holder.textView.getText().toString());
    }

    @Test
    public void flipperRowShowsNoticeTitle() {
        SteFlipperAdapter adapter = new SteFlipperAdapter();
        // The notices field is set directly from JSON, and only the title is asserted.
        adapter.notices = new Gson().fromJson("[{\"title\":\"停水通知\",\"noticeTime\":\"2026-12-01\"}]",
                new TypeToken<List<SteNoticeBean>>() { }.getType());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SteFlipperAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("停水通知", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void spaceDecorationDropsLeftGapOnEvenPositions() {
        GridLayoutManager lm = new GridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        // Two items in a two-column grid with a space of 12, which comes back unchanged as pixels.
        RecyclerView list = laidOut(new AutoPollAdapter(messages(2)), lm, new SpaceItemDecoration(12));
        // Position 0 gets no left gap and position 1 gets 12, while position 0 still gets 12
        // below.
        assertEquals(0, lm.getLeftDecorationWidth(list.getChildAt(0)));
        assertEquals(12, lm.getLeftDecorationWidth(list.getChildAt(1)));
        assertEquals(12, lm.getBottomDecorationHeight(list.getChildAt(0)));
    }

    @Test
    public void spacesDecorationConvertsDpAndSplitsTheGap() {
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView list = laidOut(new AutoPollAdapter(messages(2)), lm,
                new RecyclerViewSpacesItemDecoration(RuntimeEnvironment.getApplication(), 10, 2));
        // 10 dp at xxhdpi (density 3) is 30 px: 15 on each side, 30 below.
        assertEquals(15, lm.getLeftDecorationWidth(list.getChildAt(1)));
        assertEquals(15, lm.getRightDecorationWidth(list.getChildAt(1)));
        assertEquals(30, lm.getBottomDecorationHeight(list.getChildAt(1)));
    }

    @Test
    public void loadingDialogShowsOnceWithItsPinnedLayout() {
        // Pins the generated resource id of dialog_loading to a fixed value.
        assertEquals(2131558503, R.layout.dialog_loading);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Idling the main looper after each show lets any pending fragment transaction run, so the
        // count below reflects both calls: one fragment.
        LoadingDialog.getInstance().showLoading(activity);
        ShadowLooper.idleMainLooper();
        LoadingDialog.getInstance().showLoading(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // The dialog's view must hold a ProgressBar somewhere in its tree.
        assertTrue(hasProgressBar(LoadingDialog.getInstance().getView()));
    }

    /**
     * Searches the view tree depth-first; null, or a leaf that is not a ProgressBar, gives false.
     */
    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasProgressBar(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
