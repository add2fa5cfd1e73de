/*
 * Shows a paged, two-column staggered list of network entries fetched through a StewardPresenter.
 * loadData builds the list and asks for page 1. Each pull-up increments the shared page counter
 * and requests that page. The presenter replies through onNetworkLoaded or onNetworkLoadError,
 * which replace or append rows and end the load-more state. Callbacks for the other lists go to
 * ViewCallbacks with this fragment.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.velbevo.ccp.app.utils.recyclerview.RecyclerViewSpacesItemDecoration;
import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;
import com.velbevo.ccp.mvp.ui.helper.steward.SteNetWorkInfoAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.StewardPresenter;
import p.a.y.e.a.s.e.wbx.ps.ViewCallbacks;
import p.a.y.e.a.s.e.wbx.ps.StewardView;

public class SteNetFragment extends BaseFragment< StewardPresenter> implements StewardView{
    @BindView(R.id.rv_ste_net)
    public RecyclerView rvInfo;
    @BindView(R.id.srl_ste_net)
    public SmartRefreshLayout srlSteNet;

    public SteNetWorkInfoAdapter adapter;
    /**
     * Page of the most recent request, starting at 1; onLoadMore increments it and
     * onNetworkLoadError rolls it back.
     */
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ste_net;
    }

    @Override
    public void initView() {
        // Refresh and automatic load-more are off, so only a manual pull-up fetches more rows.
        srlSteNet.setEnableRefresh(false);
        srlSteNet.setEnableAutoLoadMore(false);
    }

    @Override
    public void loadData() {
        setupRecycler();
    }


    public final void setupRecycler() {
        page = 1;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvInfo.setHasFixedSize(true);
        rvInfo.setItemAnimator(null);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), 10f, 2));
        adapter = new SteNetWorkInfoAdapter(getContext());
        rvInfo.setAdapter(adapter);
        // Registered before the first request; each pull-up calls onLoadMore.
        srlSteNet.setOnLoadMoreListener(this::onLoadMore);
        requestData(page);
    }

    private void onLoadMore(RefreshEvent refreshEvent) {
        // Pre-increments, so page holds the page being requested: after page 1, this asks for 2.
        requestData(++page);
    }

    public void requestData(int page) {
        presenter.requestNetWorkInfo(page);
    }

    @Override
    public void onNetworkLoaded(int pageNum, RespNetWorkList resp) {
        if (resp!=null){
            if (pageNum ==1){
                page = 1;
                adapter.setNewData(resp.getList());
            }else {
                adapter.addData(resp.getList());
            }
            //来自服务端的每页数量
            int listSize = resp.getList().size();
            //是否启用加载更多
            srlSteNet.setEnableLoadMore(listSize > 9);
            srlSteNet.finishLoadMore(true);
        }
    }

    @Override
    public void onGroupLoaded(int pageNum, SteGroupInfoResp resp) {
        // Group, rent and event results and generic failures are not shown here; they go to
        // ViewCallbacks with this fragment.
        ViewCallbacks.onGroupLoaded(this, pageNum, resp);
    }

    @Override
    public void onRentLoaded(int pageNum, SteRentInfoResp resp) {
        ViewCallbacks.onRentLoaded(this, pageNum, resp);
    }

    @Override
    public void onEventLoaded(int pageNum, SteEventInfoResp resp) {
        ViewCallbacks.onEventLoaded(this, pageNum, resp);
    }

    @Override
    public void onFailure(int code, String msg) {
        ViewCallbacks.onFailure(this, code, msg);
    }

    @Override
    public void onGroupLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onGroupLoadError(this, errorMsg, pageNum);
    }

    @Override
    public void onRentLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onRentLoadError(this, errorMsg, pageNum);
    }

    @Override
    public void onNetworkLoadError(String errorMsg, int pageNum) {
        // Steps back to the last loaded page so the next pull-up retries it. If page 2 fails, page
        // becomes 1 and onLoadMore asks for 2 again.
        page = pageNum-1;
        // A failed first page ends the refresh; a failed later page ends load-more; both are
        // marked as failed.
        if (pageNum == 1) {
            srlSteNet.finishRefresh(false);
        } else {
            srlSteNet.finishLoadMore(false);
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showMessage(String message) {
        LoadingHelper.showMessage(this, message);
    }

    @Override
    public StewardPresenter createPresenter() {
        // The anonymous presenter returns this fragment as its view, which routes responses back
        // into these callbacks.
        return new StewardPresenter() {
            @Override
            public StewardView getStewardView() {
                return SteNetFragment.this;
            }
        };
    }
}
