/*
 * Shows one home tab's items as a two-column staggered grid that grows page by page. The tab
 * number comes in through the arguments set by newInstance and is read in onCreate. loadData
 * starts at page 1, and each load-more gesture on the refresh layout asks the presenter for the
 * next page. The presenter answers through showHomeList or onHomeError, which replace or append
 * adapter data, turn load-more on or off and keep pageNumber in step with the last page that
 * loaded.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.tab;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.app.utils.recyclerview.RecyclerViewSpacesItemDecoration;
import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.module.main.home.adapter.HomeCommonAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import p.a.y.e.a.s.e.wbx.ps.HomeView;
import p.a.y.e.a.s.e.wbx.ps.HomeNewsPresenter;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

public class HomeCommonFragment extends BaseFragment<HomeNewsPresenter> implements HomeView {

    @BindView(R.id.rv_info)
    public RecyclerView rvInfo;

    @BindView(R.id.srl_ste_event)
    public SmartRefreshLayout srlSteEvent;

    public HomeCommonAdapter adapter;

    /**
     * Page last requested. loadPage resets it to 1, and onHomeError pulls it back so the next
     * load-more asks for the failed page again.
     */
    public int pageNumber;

    /**
     * Tab number read from ARG_PARAM1 in onCreate and passed to the presenter on every load-more
     * request.
     */
    public int tabType;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public HomeCommonFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments Bundle instead of constructor parameters, so they survive
     * the system recreating the fragment through the empty constructor.
     */
    public static HomeCommonFragment newInstance(int param1, String param2) {
        HomeCommonFragment fragment = new HomeCommonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_common;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public HomeNewsPresenter createPresenter() {
        // The presenter reaches its view only through getView, so this anonymous subclass ties it
        // to this fragment instance.
        return new HomeNewsPresenter() {
            @Override
            public HomeView getView() {
                return HomeCommonFragment.this;
            }
        };
    }

    @Override
    public void initView() {
        // Pull-to-refresh and automatic loading are both off, so further pages come only from an
        // explicit load-more gesture.
        srlSteEvent.setEnableRefresh(false);
        srlSteEvent.setEnableAutoLoadMore(false);
        rvInfo.setHasFixedSize(true);
        rvInfo.setItemAnimator(null);
        // Two vertical columns; the decoration below is given spacing 10 and the same span count
        // of 2.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(layoutManager);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(
                getContext(),
                10.f,
                2
        );
        rvInfo.addItemDecoration(decoration);
        adapter = new HomeCommonAdapter(getContext());
        rvInfo.setAdapter(adapter);
        srlSteEvent.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
    }

    // 加载下一页
    private void loadMore(RefreshEvent refreshLayout) {
        // The counter is incremented before the request, so starting from page 1 the first
        // load-more asks for page 2.
        pageNumber++;
        presenter.requestHomeList(tabType, pageNumber);
    }

    /**
     * 查询数据列表
     */
    public void loadPage(int homeType) {
        // Resetting to 1 makes the response take the replace branch in showHomeList.
        pageNumber = 1;
        presenter.requestHomeList(homeType, pageNumber);
    }

    @Override
    public void showHomeList(int pageIndex, RespHomeNewList response) {
        if (response != null) {
            // Page 1 replaces the adapter's data, and any later page is appended after it.
            if (pageIndex == 1) {
                pageNumber = 1;
                adapter.setNewData(response.getList());
            } else {
                adapter.addData(response.getList());
            }
            int size = response.getList().size();
            // A page with fewer than 10 items is treated as the last one: 7 items turn load-more
            // off, while 10 keep it on.
            srlSteEvent.setEnableLoadMore(size >= 10);
            srlSteEvent.finishLoadMore(true);
        }
    }

    @Override
    public void onHomeError(String message, int pageIndex) {
        if (pageIndex == 1) {
            srlSteEvent.finishRefresh(false);
        } else {
            srlSteEvent.finishLoadMore(false);
        }
        // Rolls the counter back one step. A failed page 3 leaves pageNumber at 2, so the next
        // loadMore increments to 3 and requests it again.
        pageNumber = pageIndex - 1;
    }

    @Override
    public void showLoadError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void loadData() {
        loadPage(tabType);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

}
