/*
 * Lists steward events in a two-column staggered grid, loaded page by page from SteEventPresenter.
 * loadData and refreshData start at page 1, and each load-more gesture requests the next page.
 * showEventInfo replaces or appends adapter data, turns load-more on or off by page size and
 * passes the response's URL prefix to the adapter. onPageError rolls the page counter back. The
 * group, rental and network callbacks, and onEventError, are forwarded to ViewCallbacks.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.app.utils.recyclerview.RecyclerViewSpacesItemDecoration;
import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;
import com.velbevo.ccp.mvp.ui.helper.steward.SteEventInfoAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.StewardView;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.ViewCallbacks;
import p.a.y.e.a.s.e.wbx.ps.SteEventPresenter;

public class SteEventFragment extends BaseFragment<SteEventPresenter> implements StewardView {

    @BindView(R.id.rv_info)
    public RecyclerView rvInfo;

    @BindView(R.id.srl_ste_event)
    public SmartRefreshLayout srlSteEvent;

    /**
     * Created in initView. showEventInfo dereferences it, so initView must run before any response
     * arrives.
     */
    public SteEventInfoAdapter adapter;

    /**
     * Page last requested. refreshData sets it to 1, loadMore increases it and onPageError sets it
     * back.
     */
    public int pageNumber;

    @Override
    public int getLayoutId() {
        // Reuses the home tab layout, which supplies the rv_info and srl_ste_event ids bound to
        // this fragment.
        return R.layout.fragment_home_common;
    }

    @Override
    public SteEventPresenter createPresenter() {
        return new SteEventPresenter() {
            @Override
            public StewardView getView() {
                return SteEventFragment.this;
            }
        };
    }

    @Override
    public void initView() {
        // Refresh and automatic load-more are disabled, so the load-more gesture is the only way
        // to get further pages.
        srlSteEvent.setEnableRefresh(false);
        srlSteEvent.setEnableAutoLoadMore(false);
        rvInfo.setHasFixedSize(true);
        rvInfo.setItemAnimator(null);
        // Two vertical columns with spacing 10 and span count 2, the same setup as
        // HomeCommonFragment.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(layoutManager);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(
                getContext(),
                10.f,
                2
        );
        rvInfo.addItemDecoration(decoration);
        adapter = new SteEventInfoAdapter(getContext());
        rvInfo.setAdapter(adapter);
        srlSteEvent.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
    }

    // 加载下一页
    private void loadMore(RefreshEvent refreshLayout) {
        // The counter is incremented first, so from page 1 the next request is for page 2.
        pageNumber++;
        presenter.requestEventList(pageNumber);
    }

    @Override
    public void loadData() {
        refreshData();
    }

    public void refreshData() {
        pageNumber = 1;
        presenter.requestEventList(pageNumber);
    }

    @Override
    public void showEventInfo(int pageIndex, SteEventInfoResp info) {
        if (info != null) {
            // Page 1 resets the counter and replaces the list; any other page is appended.
            if (pageIndex == 1) {
                pageNumber = 1;
                adapter.setNewData(info.getList());
            } else {
                adapter.addData(info.getList());
            }
            int size = info.getList().size();
            // Fewer than 10 items ends paging: 4 items turn load-more off, while 10 or more keep
            // it on.
            srlSteEvent.setEnableLoadMore(size >= 10);
            srlSteEvent.finishLoadMore(true);
            // Set after the data on every response, so the adapter always holds the prefix from
            // the latest page.
            adapter.setUrlPrefix(info.getH5url());
        }
    }

    @Override
    public void onPageError(int requestCode, String message) {
        // requestCode is used as the page index here: 1 finishes a refresh, and any other value
        // finishes a load-more.
        if (requestCode == 1) {
            srlSteEvent.finishRefresh(false);
        } else {
            srlSteEvent.finishLoadMore(false);
        }
        // Steps back one page. A failed page 3 leaves 2, so the next loadMore requests page 3
        // again.
        pageNumber = requestCode - 1;
    }

    @Override
    public void showLoadError(String error) {
        // Errors appear as a toast rather than as a load state on the page.
        ToastUtils.showToast(error);
    }

    @Override
    public void onEventError(String message, int pageIndex) {
        ViewCallbacks.onEventError(this, message, pageIndex);
    }

    @Override
    public void showGroupInfo(int pageIndex, SteGroupInfoResp info) {
        ViewCallbacks.showGroupInfo(this, pageIndex, info);
    }

    @Override
    public void showRentInfo(int pageIndex, SteRentInfoResp info) {
        ViewCallbacks.showRentInfo(this, pageIndex, info);
    }

    @Override
    public void showNetWorkList(int pageIndex, RespNetWorkList info) {
        ViewCallbacks.showNetWorkList(this, pageIndex, info);
    }


    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void onRentError(String message, int pageIndex) {
        ViewCallbacks.onRentError(this, message, pageIndex);
    }

    @Override
    public void onNetError(String message, int pageIndex) {
        ViewCallbacks.onNetError(this, message, pageIndex);
    }
}
