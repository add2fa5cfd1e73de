/*
 * Shows a paged, two-column staggered list of group entries fetched through a StewardPresenter,
 * with a radio group that switches the list kind. loadData builds the list and requests page 1.
 * Each pull-up raises the shared page counter and asks for that page. The presenter answers
 * through onGroupLoaded or onGroupLoadError, which replace or append rows and settle the refresh
 * layout. Results for the other lists, and generic failures, are handed to ViewCallbacks with this
 * fragment.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.velbevo.ccp.app.utils.recyclerview.RecyclerViewSpacesItemDecoration;
import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;
import com.velbevo.ccp.mvp.ui.helper.steward.SteTransferInfoAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.StewardPresenter;
import p.a.y.e.a.s.e.wbx.ps.ViewCallbacks;
import p.a.y.e.a.s.e.wbx.ps.StewardView;

public class SteGroupFragment extends BaseFragment< StewardPresenter> implements StewardView{

    @BindView(R.id.rv_ste_group)
    public RecyclerView rvInfo;

    @BindView(R.id.rg_leisure)
    public RadioGroup rgLeisure;

    @BindView(R.id.rb_transfer)
    public RadioButton rbTransfer;
    @BindView(R.id.rb_leisure)
    public RadioButton rbLeisure;
    @BindView(R.id.srl_ste_group)
    public SmartRefreshLayout srlSteGroup;

    /**
     * Assigned only in setupRecycler, and onGroupLoaded relies on it being set.
     */
    public SteTransferInfoAdapter adapter;
    /**
     * List kind chosen by the radio group: 1 for the transfer button, 2 for the leisure button;
     * requestData reads it.
     */
    public int type;
    /**
     * Page of the most recent request, starting at 1; onLoadMore increments it before asking and
     * onGroupLoadError rolls it back.
     */
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ste_group;
    }

    @Override
    public void loadData() {
        setupRecycler();
    }

    @Override
    public void initView() {
        bindListeners();
    }

    public final void bindListeners() {
        rgLeisure.setOnCheckedChangeListener((group, checkedId) -> onGroupChecked(group, checkedId));
    }

    public final void setupRecycler() {
        // Pull-to-refresh and automatic loading are off, so new pages come only from a manual
        // pull-up.
        srlSteGroup.setEnableRefresh(false);
        srlSteGroup.setEnableAutoLoadMore(false);
        page = 1;
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvInfo.setHasFixedSize(true);
        // Without an item animator, the full rebinds from notifyDataSetChanged do not animate.
        rvInfo.setItemAnimator(null);
        rvInfo.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), 10f, 2));
        rvInfo.setLayoutManager(layoutManager);
        adapter = new SteTransferInfoAdapter(getContext());
        rvInfo.setAdapter(adapter);
        // Transfer is the starting kind; it is set before the first request so that requestData
        // issues it.
        type = 1;
        requestData(page);
        srlSteGroup.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onLoadMore(RefreshEvent refreshEvent) {
        // Pre-increments, so the shared counter already holds the requested page: after page 2 has
        // loaded, this asks for 3 and page becomes 3.
        requestData(++page);
    }


    /**
     * 请求数据
     */
    public void requestData(int page) {
        if (type == 1) {
            presenter.requestGroupInfo(page);
        }
    }

    /**
     * Switching kind resets paging to 1, so the reply replaces the rows instead of appending to
     * them.
     */
    private void onGroupChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_leisure:
                type = 2;
                page = 1;
                requestData(page);
                break;
            case R.id.rb_transfer:
                type = 1;
                page = 1;
                requestData(page);
                break;
        }
    }

    @Override
    public void onGroupLoaded(int pageNum, SteGroupInfoResp resp) {
        if (resp!=null) {
            if (pageNum ==1){
                page = 1;
                adapter.setNewData(resp.getUnusedList());
            }else {
                adapter.addData(resp.getUnusedList());
            }
            //来自服务端的每页数量
            int listSize = resp.getUnusedList().size();
            //是否启用加载更多
            srlSteGroup.setEnableLoadMore( listSize > 9);
            srlSteGroup.finishLoadMore(true);
            // The base URL is set after the rows, and the full rebind that follows lets rows
            // already bound pick it up.
            adapter.setBaseUrl(resp.getH5url());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkLoaded(int pageNum, RespNetWorkList resp) {
        // Network, rent and event results and the generic failure are not used by this list; they
        // are passed to ViewCallbacks with this fragment.
        ViewCallbacks.onNetworkLoaded(this, pageNum, resp);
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
    public void onNetworkLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onNetworkLoadError(this, errorMsg, pageNum);
    }

    @Override
    public void onRentLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onRentLoadError(this, errorMsg, pageNum);
    }

    @Override
    public void onGroupLoadError(String errorMsg, int pageNum) {
        // Rolls the counter back to the last page that loaded, so the next pull-up retries the
        // failed page. If page 3 fails, page becomes 2 and the next onLoadMore asks for 3 again. A
        // failed first page leaves 0, so the retry asks for 1.
        page = pageNum-1;
        // A failed first page ends the refresh state; a failed later page ends load-more; both are
        // marked as failed.
        if (pageNum == 1) {
            srlSteGroup.finishRefresh(false);
        } else {
            srlSteGroup.finishLoadMore(false);
        }
    }

    @Override
    public void showLoading() {
        // Showing and hiding the loading state, and showing messages, go through LoadingHelper
        // with this fragment.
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
        // The presenter gets this fragment as its view, so its results arrive in the callbacks
        // above.
        return new StewardPresenter() {
            @Override
            public StewardView getStewardView() {
                return SteGroupFragment.this;
            }
        };
    }
}
