/*
 * Hosts a two-page pager for the pass screen, with a sliding tab strip labelled from the titles
 * array. Page 0 is a native gate fragment and page 1 is a Flutter parking-payment page opened on
 * the "/park" route. setupTabs, run from initView, adds a status-bar spacer, builds the page list
 * and adapter, and attaches the listeners; onResume then refreshes whether swiping is allowed.
 * Login state from UserManager decides the flow: a logged-out user starts on page 1, has swiping
 * turned off, and is sent back to page 1 whenever page 0 gets selected.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velbevo.ccp.mvp.ui.flutterboost.ParkingFlutterFragment;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.main.pass.gate.GateTrafficFragment;
import com.velbevo.ccp.mvp.ui.widget.customview.CustomViewPager;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.velbevo.ccp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PassThroughPresenter;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.PassThroughView;
import p.a.y.e.a.s.e.wbx.ps.ConfirmDialog;
import p.a.y.e.a.s.e.wbx.ps.StatusBarUtil;
import p.a.y.e.a.s.e.wbx.ps.Analytics;

public class PassThroughFragment extends BaseFragment<PassThroughPresenter> implements PassThroughView {

    public static final String TAG = PassThroughFragment.class.getSimpleName();

    @BindView(R.id.sl_pass_tab)
    public SlidingTabLayout passTabLayout;
    @BindView(R.id.vp_pass)
    public CustomViewPager vpPass;
    @BindView(R.id.ll_pass_layout)
    public LinearLayout llLayout;

    /**
     * Pages in adapter order: index 0 is the gate page and index 1 the parking page, which matches
     * titles and the index sent to analytics.
     */
    public List<Fragment> fragments;

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pass_through;
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        LoadingHelper.showError(this, msg);
    }

    @Override
    public PassThroughPresenter createPresenter() {
        return new PassThroughPresenter() {
            @Override
            public PassThroughView getView() {
                return PassThroughFragment.this;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a login or logout made on another screen changes swiping once
        // the user comes back here.
        updateScrollable();
        super.onResume();
    }

    /**
     * 设置是否滑动
     */
    public final void updateScrollable() {
        // noScroll gets the negated login flag, so swiping is off exactly while nobody is logged
        // in.
        vpPass.setNoScroll(!UserManager.getInstance().isLogin());
    }

    @Override
    public void initView() {
        setupTabs();
    }

    public final void setupTabs() {
        // Spacer as tall as the status bar and in the status-bar colour, inserted at index 0 so
        // the tabs and pager start below the status bar.
        TextView textView = new TextView(getContext());
        textView.setBackground(getResources().getDrawable(R.color.status_bar_color));
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity()));
        textView.setLayoutParams(statusBarParams);
        llLayout.addView(textView, 0);

        String[] titles = {"闸机", "停车缴费"};

        Log.d("TAG", "状态栏高度==" + StatusBarUtil.getStatusBarHeight(getActivity()));
        //给适配器填充数据，过闸界面
        fragments = new ArrayList<>();
        fragments.add(new GateTrafficFragment());
        //添加停车缴费界面
        Map<String, Object> map = new HashMap();
        map.put("isHideAppBar", true);
        // Builds the Flutter page on a cached engine and passes isHideAppBar=true to it as a route
        // parameter.
        FlutterBoostFragment parkingFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(ParkingFlutterFragment.class)
                .url("/park").urlParams(map).build();
        fragments.add(parkingFragment);

        //设置页签适配器
        vpPass.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance from fragments rather than a new one; with
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED and
                // the other stays at STARTED.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // Must follow setAdapter, because the tab strip builds one tab per page from the adapter's
        // count and titles.
        passTabLayout.setViewPager(vpPass);
        //如果没有登录，显示停车费
        if (!UserManager.getInstance().isLogin()) {
            // Runs before the page-change listener below is registered, so this first jump does
            // not go through the login check.
            vpPass.setCurrentItem(1);
        }
        // onTabSelect fires on taps on the tab strip, and the index it sends equals the page
        // index.
        passTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //位置：0-过闸，1-停车
                Map<String, Object> map = new HashMap<>();
                map.put("index", position);
                Analytics.getInstance().trackEvent("passageTabBuryingPoint", map);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpPass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //过闸需要登录
                if (position == 0 && !UserManager.getInstance().isLogin()) {
                    // Moving the tab strip back to tab 1 also moves the pager, so selecting page 0
                    // while logged out ends on the parking page. The ConfirmDialog built below
                    // gets an item listener that navigates to "/yshm/business_vip".
                    passTabLayout.setCurrentTab(1);
                    new ConfirmDialog(ActivityStack.getInstance().getTopActivity(), R.style.ActionSheetDialogStyle, TAG)
                            .setOnItemClickListener(() -> {
                                navigateTo("/yshm/business_vip");
                            });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
