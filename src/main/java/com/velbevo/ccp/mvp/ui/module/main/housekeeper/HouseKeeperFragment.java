/*
 * Drives the steward home screen as the StewardView of an anonymous StewardPresenter. initView
 * builds the adapters and the tab pager, loadData sends the requests, and each show callback fills
 * one part of the screen. The pull-down spinner ends when banners arrive or when onHomeLoadError
 * is called. The to-do and launch counts go through PreferenceStore: the count callbacks save
 * them, and showCounts reads them back on each resume too, so a reset made elsewhere under the
 * same keys shows when the user returns. The notice ticker only runs while the notice adapter
 * reports an endless list and the fragment is resumed.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBannerBean;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.model.bean.beans.StewardFuctionBean;
import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteAirPmResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBacklogTotalResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteFunctionResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteMessagesResp;
import com.velbevo.ccp.mvp.ui.helper.steward.SteFunctionAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.CommunityFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteEventFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteGroupFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteNetFragment;
import com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo.SteRentFragment;
import com.velbevo.ccp.mvp.ui.widget.customview.AutoPollRecyclerView;
import com.velbevo.ccp.mvp.ui.widget.customview.HouseKeeperViewPager;
import com.velbevo.ccp.utils.image.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore;
import p.a.y.e.a.s.e.wbx.ps.StewardPresenter;
import p.a.y.e.a.s.e.wbx.ps.StewardView;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import project.app.common.support.base.shared.util.lib.core.MarketUtils;
import project.app.common.support.base.shared.util.lib.core.VersionUpdateDialog;

/**
 * 管家首页: banner, function grid, scrolling notices, air quality, the to-do and "my launch"
 * counts and the info tabs (events, transfers, rent, network news, community). Pulling down
 * reloads the home's data. A version check that asks for it (showStatus 2) offers the update.
 */
public class HouseKeeperFragment extends BaseFragment<StewardPresenter> implements StewardView {

    /** Preference of the unread to-do count; MainActivity resets it when the to-do page opens. */
    public static final String TODO_NOT_READ = "myToDoNotReadNum";
    /** Preference of the unread "my launch" count; MainActivity resets it when that page opens. */
    public static final String LAUNCH_NOT_READ = "myLaunchNotReadNum";

    /** The icon of each function code; others get the placeholder. */
    private static final Map<String, Integer> FUNCTION_ICONS = new HashMap<>();

    static {
        // Keys are matched exactly against the backend's function codes, so "Parking" would not
        // match "parking". A null code also misses, since a HashMap lookup with null simply
        // returns null, and that function gets the placeholder.
        FUNCTION_ICONS.put("pass", R.mipmap.ic_shortcut_pass_code);
        FUNCTION_ICONS.put("qrcode", R.mipmap.ic_shortcut_qr_code);
        FUNCTION_ICONS.put("parking", R.mipmap.ic_shortcut_parking);
        FUNCTION_ICONS.put("report", R.mipmap.ic_shortcut_report_repair);
        FUNCTION_ICONS.put("complaint", R.mipmap.ic_shortcut_complaint);
        FUNCTION_ICONS.put("canteen", R.mipmap.ic_shortcut_canteen);
        FUNCTION_ICONS.put("mytodo", R.mipmap.ic_shortcut_my_todo);
        FUNCTION_ICONS.put("mylaunch", R.mipmap.ic_shortcut_my_launch);
    }

    /**
     * ButterKnife fills these from the ids in fragment_house_keeper. They stay non-private because
     * ButterKnife cannot bind private fields, and initView uses them directly.
     */
    @BindView(R.id.cl_steward)
    public CoordinatorLayout clSteward;
    @BindView(R.id.al_steward)
    public AppBarLayout alSteward;
    @BindView(R.id.banner_keeper)
    public Banner bannerKeeper;
    @BindView(R.id.srl_keeper)
    public SmartRefreshLayout srlKeeper;
    @BindView(R.id.rv_fuction)
    public RecyclerView rvFuction;
    @BindView(R.id.vp_keep_info)
    public HouseKeeperViewPager vpKeepInfo;
    @BindView(R.id.rv_auto)
    public AutoPollRecyclerView rvAuto;
    @BindView(R.id.tv_air_status)
    public TextView tvAirStatus;
    @BindView(R.id.tv_pm_status)
    public TextView tvPmStatus;
    /**
     * A TextView that holds the to-do count as text; only showCounts writes it.
     */
    @BindView(R.id.iv_backlog_size)
    public TextView ivBacklogSize;
    @BindView(R.id.tv_launch_size)
    public TextView tvLaunchSize;
    @BindView(R.id.sl_tb_layout)
    public SlidingTabLayout slTbLayout;
    @BindView(R.id.ll_layout)
    public LinearLayout llLayout;

    /** The version check MainActivity passes as "checkVersion"; null when there was none. */
    public RespCheckVersion checkVersion;
    /**
     * All four adapters are built in initView, and the show callbacks and onResume use them
     * afterwards, so they are null until initView has run.
     */
    public BannerImageLoader bannerAdapter;
    public SteFunctionAdapter functionAdapter;
    public AutoPollAdapter noticeAdapter;
    public StewardPageAdapter pageAdapter;
    /**
     * The notice adapter is built over this list; showNotices refills it in place.
     */
    public final List<SteMessageBean> notices = new ArrayList<>();

    public HouseKeeperFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_keeper;
    }

    @Override
    public StewardPresenter createPresenter() {
        // The anonymous subclass hands the presenter this fragment as its view, so every presenter
        // response comes back to the show and error methods below.
        return new StewardPresenter() {
            @Override
            public StewardView getStewardView() {
                return HouseKeeperFragment.this;
            }
        };
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        // With no arguments, or no "checkVersion" entry, checkVersion stays null and
        // checkVersionUpdate returns at once.
        checkVersion = args == null ? null : (RespCheckVersion) args.getSerializable("checkVersion");

        // Only refresh is enabled, because the home has no paging; each pull-down calls loadData
        // again.
        srlKeeper.setEnableLoadMore(false);
        srlKeeper.setOnRefreshListener(refreshLayout -> loadData());

        // Starts with no banners; showBanners sets the data later.
        bannerAdapter = new BannerImageLoader(new ArrayList<SteBannerBean>());
        // Registers the banner with this fragment's lifecycle so the library can follow it.
        bannerKeeper.setAdapter(bannerAdapter)
                .setIndicator(new CircleIndicator(getActivity()))
                .addBannerLifecycleObserver(this);

        // Four columns: eight functions fill two rows, and a ninth starts a third row.
        rvFuction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionAdapter = new SteFunctionAdapter(getContext(), new ArrayList<>());
        rvFuction.setAdapter(functionAdapter);

        rvAuto.setLayoutManager(new LinearLayoutManager(getContext()));
        noticeAdapter = new AutoPollAdapter(notices);
        rvAuto.setAdapter(noticeAdapter);

        // The fragments and titles pair up by index, five of each. A new tab needs its title at
        // the same position in the other list.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SteEventFragment());
        fragments.add(new SteGroupFragment());
        fragments.add(new SteRentFragment());
        fragments.add(new SteNetFragment());
        fragments.add(new CommunityFragment());
        List<String> titles = Arrays.asList("活动", "闲置", "租赁", "资讯", "社区");
        pageAdapter = new StewardPageAdapter(getChildFragmentManager(), fragments, titles);
        vpKeepInfo.setAdapter(pageAdapter);
        // The tab strip reads its tabs from the pager, so the pager's adapter has to be set before
        // this call.
        slTbLayout.setViewPager(vpKeepInfo);

        // Runs last, after checkVersion has been read from the arguments.
        checkVersionUpdate();
    }

    /** Offers the new version when the version check says to show it (showStatus 2). */
    private void checkVersionUpdate() {
        // Calling equals on the constant means a null status counts as no offer instead of
        // throwing.
        if (checkVersion == null || !Integer.valueOf(2).equals(checkVersion.getShowStatus())) {
            return;
        }
        VersionUpdateDialog dialog = new VersionUpdateDialog(getActivity(), R.style.CustomDialog, checkVersion);
        dialog.setOnItemClickListener(new VersionUpdateDialog.OnItemClickListener() {
            @Override
            public void onCancel() {
            }

            // Opens this app's store page in whichever of the first two store apps is found
            // installed, checked in order; otherwise it uses a third store without checking
            // whether it is installed.
            @Override
            public void onUpdate() {
                //调用第三方应用商店更新
                if (MarketUtils.isAppInstalled(getActivity(), "com.xiaomi.market")) {
                    MarketUtils.openMarket(getActivity(), "com.velbevo.ccp", "com.xiaomi.market");
                } else if (MarketUtils.isAppInstalled(getActivity(), "com.huawei.appmarket")) {
                    MarketUtils.openMarket(getActivity(), "com.velbevo.ccp", "com.huawei.appmarket");
                } else {
                    MarketUtils.openMarket(getActivity(), "com.velbevo.ccp", "com.tencent.android.qqdownloader");
                }
            }
        });
    }

    /** Loads the home's data: on the first showing and on every pull-down. */
    @Override
    public void loadData() {
        presenter.requestBanners(0);
        presenter.requestFunctions();
        presenter.requestNotices();
        presenter.requestAirPm();
        // Both counts need a logged-in user. When logged out they are not requested, and
        // showCounts shows 0 anyway.
        if (UserManager.isLogin()) {
            presenter.requestTodoTotal();
            presenter.requestLaunchTotal();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts may have been reset while another page was open.
        showCounts();
        // Restarts the ticker with the same endless-list test that showNotices uses; a short list
        // stays still.
        if (noticeAdapter.getItemCount() == Integer.MAX_VALUE) {
            rvAuto.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops posting scroll frames while the fragment is not in front; onResume decides whether
        // to start them again.
        rvAuto.stop();
    }

    /** The three entries under the counts; what they open is not known, so they open nothing. */
    @OnClick({R.id.steward_oftenly, R.id.steward_both, R.id.steward_owner})
    public void onViewClicked(View view) {
    }

    /** Shows the saved counts; none when logged out. */
    private void showCounts() {
        // When logged out, both labels read "0" whatever is saved under the two keys.
        boolean login = UserManager.isLogin();
        ivBacklogSize.setText(String.valueOf(login ? PreferenceStore.getInstance().getInt(TODO_NOT_READ, 0) : 0));
        tvLaunchSize.setText(String.valueOf(login ? PreferenceStore.getInstance().getInt(LAUNCH_NOT_READ, 0) : 0));
    }

    @Override
    public void showBanners(SteBannerResp resp) {
        // The banner response is the only success that ends the pull-down spinner; a failure ends
        // it in onHomeLoadError.
        srlKeeper.finishRefresh();
        bannerKeeper.setDatas(resp.getBanners());
    }

    @Override
    public void showFunctions(SteFunctionResp resp) {
        // Each backend function becomes one bean, in the backend's order. Name, member info and
        // coupon flag pass through unchanged; only the icon is chosen here.
        List<StewardFuctionBean> functions = new ArrayList<>();
        for (SteFunctionResp.Function function : resp.getFunctions()) {
            Integer icon = FUNCTION_ICONS.get(function.getCode());
            functions.add(new StewardFuctionBean(icon != null ? icon : R.mipmap.ic_home_placeholder,
                    function.getName(), function.getMemberInfo(), function.getHaveNewCoupon()));
        }
        // Replaces the grid's whole list, so a function the backend drops is gone after the next
        // load.
        functionAdapter.setNewData(functions);
    }

    @Override
    public void showNotices(SteMessagesResp resp) {
        // Refilled in place because the field is final and the adapter was built over it;
        // notifyDataSetChanged then redraws every row.
        notices.clear();
        notices.addAll(resp.getList());
        noticeAdapter.notifyDataSetChanged();
        // Four or more notices make an endless list, which scrolls by itself.
        if (noticeAdapter.getItemCount() == Integer.MAX_VALUE) {
            rvAuto.start();
        } else {
            rvAuto.stop();
        }
    }

    @Override
    public void showAirPm(SteAirPmResp resp) {
        // The prefix labels are joined to the raw response values with a space.
        tvAirStatus.setText("空气质量 " + resp.getQualityLevel());
        tvPmStatus.setText("PM2.5 " + resp.getPm());
    }

    @Override
    public void showTodoTotal(SteBacklogTotalResp resp) {
        // A null total is saved as 0. For example, a total of 3 saves 3, and the label then shows
        // "3" if the user is logged in.
        PreferenceStore.getInstance().putInt(TODO_NOT_READ, resp.getTotal() == null ? 0 : resp.getTotal());
        // Redrawn from the saved value rather than from resp, so the logged-out rule in showCounts
        // still applies.
        showCounts();
    }

    @Override
    public void showLaunchTotal(SteBacklogTotalResp resp) {
        // Same rule as the to-do count, applied to the "my launch" count.
        PreferenceStore.getInstance().putInt(LAUNCH_NOT_READ, resp.getTotal() == null ? 0 : resp.getTotal());
        showCounts();
    }

    @Override
    public void onHomeLoadError(String msg) {
        // Ends the pull-down as failed, then shows the message through LoadingHelper.
        srlKeeper.finishRefresh(false);
        LoadingHelper.showMessage(this, msg);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }
}
