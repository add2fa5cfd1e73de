/*
 * Home screen fragment with a 22-item category grid, a banner carousel filled by the presenter,
 * three content tabs and pull-to-refresh. initView builds the grid and tabs. loadData checks the
 * first-login flag, asks for banners and registers the refresh listener. The presenter answers
 * through showBanners or onRequestFailed, and both of them end the refresh animation. The pager
 * listener keeps currentTab up to date, and a refresh reloads only that tab, using the same number
 * that created it.
 */
package com.velbevo.ccp.mvp.ui.module.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velbevo.ccp.mvp.model.bean.beans.SteBannerBean;
import com.velbevo.ccp.mvp.model.bean.request.steward.SteBannerReq;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteBannerResp;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.main.home.tab.HomeCommonFragment;
import com.velbevo.ccp.utils.image.BannerImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.ActivityStack;
import p.a.y.e.a.s.e.wbx.ps.ConfirmDialog;
import app.support.HomeFragmentPresenter;
import app.support.HomeView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements HomeView {

    /**
     * Passed to ConfirmDialog as its tag argument.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.banner_home)
    public Banner bannerHome;
    @BindView(R.id.gvp_home)
    public GridViewPager gvpHome;
    @BindView(R.id.srl_home)
    public SmartRefreshLayout srlHome;
    @BindView(R.id.sl_home_tab)
    public SlidingTabLayout slTbLayout;
    @BindView(R.id.vp_home_info)
    public ViewPager vpHomeInfo;

    /**
     * The tab pages are kept in fields so that a refresh can call loadPage on them directly. They
     * are created only when null, so a second initTabPager reuses the existing instances.
     */
    public HomeCommonFragment activityFragment;
    public HomeCommonFragment exploreFragment;
    public HomeCommonFragment hotelFragment;
    /**
     * The selected tab index, 0 to 2, in the same order as the fragments list. Only onPageSelected
     * writes it.
     */
    public int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentPresenter createPresenter() {
        // The anonymous presenter returns this fragment as its view, so presenter results arrive
        // at showBanners, onRequestFailed and the loading methods below.
        return new HomeFragmentPresenter() {
            @Override
            public HomeView getMvpView() {
                return HomeFragment.this;
            }
        };
    }

    @Override
    public void initView() {

        initGridMenu();


        initTabPager();
    }

    public final void initGridMenu() {
        // mTitles2 and mIcons2 are parallel arrays indexed by grid position. Both hold 22 entries
        // to match setDataAllCount(22); a larger count would index past their ends.
        final String[] mTitles2 = {
                "中餐", "西餐", "日料", "咖啡", "酒吧", "饮品", "烘焙", "健身", "丽人", "摄影", "洗衣", "口腔",
                "服装", "电子", "零售", "风味", "汽车", "甜品", "维修", "银行", "生活", "家居"};

        final int[] mIcons2 = new int[]{
                R.mipmap.ic_grid_chinese_food, R.mipmap.ic_grid_western_food, R.mipmap.ic_grid_japanese_food, R.mipmap.ic_grid_coffee,
                R.mipmap.ic_grid_bar, R.mipmap.ic_grid_drinks, R.mipmap.ic_grid_bakery, R.mipmap.ic_grid_fitness,
                R.mipmap.ic_grid_beauty, R.mipmap.ic_grid_photo, R.mipmap.ic_grid_laundry, R.mipmap.ic_grid_dental,
                R.mipmap.ic_grid_clothing, R.mipmap.ic_grid_electronics, R.mipmap.ic_grid_retail, R.mipmap.ic_grid_flavor,
                R.mipmap.ic_grid_car, R.mipmap.ic_grid_dessert, R.mipmap.ic_grid_repair, R.mipmap.ic_grid_bank,
                R.mipmap.ic_grid_life, R.mipmap.ic_grid_home_living};

        gvpHome.setDataAllCount(22)
                .setImageTextLoaderInterface(new GridViewPager.ImageTextLoaderInterface() {
            @Override
            public void displayImageText(ImageView imageView, TextView textView, int position) {
                imageView.setImageResource(mIcons2[position]);
                textView.setText(mTitles2[position]);
            }
        }).setGridItemClickListener(new GridViewPager.GridItemClickListener() {
            @Override
            public void click(int position) {
                // Grid positions start at 0 and news_type starts at 1. Tapping the first cell
                // sends news_type 1, and tapping the last sends 22, along with that cell's title.
                RouterManager.getInstance().build("/yshm/home_list")
                        .withString("title_name", mTitles2[position])
                        .withInt("news_type", position + 1)
                        .navigation();
            }
        }).show();
    }

    public final void initTabPager() {
        List<String> titles = new ArrayList<>();
        String activity = "活动";
        String explore = "探店";
        String hotel = "酒店";
        titles.add(activity);
        titles.add(explore);
        titles.add(hotel);

        List<Fragment> fragments = new ArrayList<>();
        if (activityFragment == null) {
            // The numbers 20, 21 and 22 are the same ones onRefreshTriggered later passes to
            // loadPage for each tab.
            activityFragment = HomeCommonFragment.newInstance(20, activity);
        }
        if (exploreFragment == null) {
            exploreFragment = HomeCommonFragment.newInstance(21, explore);
        }
        if (hotelFragment == null) {
            hotelFragment = HomeCommonFragment.newInstance(22, hotel);
        }
        fragments.add(activityFragment);
        fragments.add(exploreFragment);
        fragments.add(hotelFragment);

        // With only three pages, a limit of 3 keeps every page alive once it has been created.
        vpHomeInfo.setOffscreenPageLimit(3);
        vpHomeInfo.setAdapter(new HomePageAdapter(getChildFragmentManager(), fragments, titles));
        // This must follow setAdapter, because the tab layout reads its tab titles from the
        // pager's adapter.
        slTbLayout.setViewPager(vpHomeInfo);
        vpHomeInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so that a pull-to-refresh reloads the tab the user is looking at.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {
        // setupRefresh runs last, so the refresh listener is only registered after the first
        // banner request has been sent.
        checkLoginPrompt();
        requestBanners();
        setupRefresh();
    }

    //新用户提示设置业主会员
    public final void checkLoginPrompt() {
        // A flag value of "1" triggers the member prompt. The flag is then rewritten to "2" and
        // saved, so the prompt appears at most once per stored user. The save happens right away,
        // whether or not the dialog is tapped.
        if ("1".equals(UserManager.getInstance().getUser().getOpenFirstSet())) {
            // A tap in the dialog goes to openBusinessVip. The dialog is built against the
            // activity currently on ActivityStack, not this fragment's host.
            new ConfirmDialog(ActivityStack.getInstance().currentActivity(), R.style.ActionSheetDialogStyle, TAG)
                    .setOnItemClickListener(HomeFragment.this::openBusinessVip);

            RespSmsRegisterOrLogin user = UserManager.getInstance().getUser();
            user.setOpenFirstSet("2");
            UserManager.getInstance().saveUser(getActivity(), user);
        }
    }

    /*
    请求banner
     */
    public final void requestBanners() {
        String token = UserManager.getInstance().getUserToken();
        SteBannerReq req = new SteBannerReq();
        req.setPosition(1);
        req.setUserToken(token);
        // The presenter takes the request as a JSON string, so the bean is serialised here with
        // Gson.
        String json = new Gson().toJson(req);
        presenter.getBanners(json);
    }

    @Override
    public void showBanners(SteBannerResp response) {
        // Called on every response, including an empty banner list, so the pull indicator always
        // stops.
        srlHome.finishRefresh();
        // An empty list leaves the carousel as it was rather than clearing it.
        if (!response.getBanners().isEmpty()) {
            bannerHome.setAdapter(new BannerImageLoader(response.getBanners()))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // The click looks up the banner from the response captured here. Its
                            // ad id is appended to a fixed web address, which opens through
                            // openWebUrl.
                            SteBannerBean bannerBean = response.getBanners().get(position);
                            String url = "https://web.mall.example:7004/shop/#/bannera?id=" + bannerBean.getAdId();
                            openWebUrl(url);
                        }
                    })
                    .setIndicator(new CircleIndicator(getActivity()))
                    .addBannerLifecycleObserver(this);
        }
    }

    private void openBusinessVip() {
        navigateTo("/yshm/business_vip");
    }

    /**
     * The click wiring for these three ids lives in HomeFragment_ViewBinding.
     */
    @OnClick({R.id.tv_home_vcard, R.id.tv_home_meal, R.id.tv_home_parking})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_vcard:
                String url = "https://web.mall.example:7004/shop/#/vcard";
                openWebUrl(url);
                break;
            case R.id.tv_home_meal:
                openWebUrl("https://web.mall.example:7004/shop/#/meal");
                break;
            case R.id.tv_home_parking:
                // Parking requires login; a user who is not logged in is sent to the SMS login
                // route instead.
                if(UserManager.isLoggedIn()){
                    navigateTo("/steward/parking");
                }else{
                    //请登录
                    navigateTo("/yshm/sms_login");
                }
                break;
        }
    }

    /*
    配置刷新事件
     */
    public final void setupRefresh() {
        // Each pull calls onRefreshTriggered with the event from the layout.
        srlHome.setOnRefreshListener(r -> onRefreshTriggered(r));
    }

    /**
     * Reloads the banners and only the visible tab. For example, with currentTab 1,
     * exploreFragment.loadPage(21) runs and the other two tabs are left alone. The null checks
     * cover a refresh that fires before initTabPager has created the fragments.
     */
    private void onRefreshTriggered(RefreshEvent event) {
        //刷新业务
        requestBanners();
        //刷新标签
        if (currentTab == 0) {
            if (activityFragment != null) {
                activityFragment.loadPage(20);
            }
        }
        if (currentTab == 1) {
            if (exploreFragment != null) {
                exploreFragment.loadPage(21);
            }
        }
        if (currentTab == 2) {
            if (hotelFragment != null) {
                hotelFragment.loadPage(22);
            }
        }
    }

    @Override
    public void onRequestFailed(String message) {
        // The false argument ends the refresh animation in the failed state, which differs from
        // the plain finishRefresh in showBanners.
        srlHome.finishRefresh(false);
    }


    @Override
    public void showLoading() {
        // Loading, hiding and toast display are all handled by LoadingHelper, keyed on this
        // fragment.
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showToast(String message) {
        LoadingHelper.showToast(this, message);
    }

}
