/*
 * Shows a paged, two-column staggered list of rent entries fetched through a StewardPresenter,
 * filtered by a rent type string chosen from a radio group. loadData builds the list and requests
 * type "3", page 1. Pull-ups advance the page within the current type, and a radio change restarts
 * at page 1 with the new type. The presenter answers through onRentLoaded or onRentLoadError;
 * results for the other lists go to ViewCallbacks with this fragment.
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
import com.velbevo.ccp.mvp.ui.helper.steward.SteRentInfoAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.ccp.R;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.RefreshEvent;
import p.a.y.e.a.s.e.wbx.ps.StewardPresenter;
import p.a.y.e.a.s.e.wbx.ps.ViewCallbacks;
import p.a.y.e.a.s.e.wbx.ps.StewardView;

public class SteRentFragment extends BaseFragment< StewardPresenter> implements StewardView {
    @BindView(R.id.rv_ste_rent)
    public RecyclerView rvInfo;
    @BindView(R.id.rg_rent)
    public RadioGroup rgRent;
    @BindView(R.id.rb_build)
    public RadioButton rbBuild;
    @BindView(R.id.srl_ste_rent)
    public SmartRefreshLayout srlSteRent;

    public SteRentInfoAdapter adapter;
    /**
     * Type string sent with every request: "3" from setupRecycler, or "1" to "4" from
     * onTypeChecked.
     */
    public String rentType;
    /**
     * Page of the most recent request within rentType, starting at 1.
     */
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ste_rent;
    }

    @Override
    public void initView() {
        // Refresh and automatic load-more are off, so more rows come only from a manual pull-up.
        srlSteRent.setEnableRefresh(false);
        srlSteRent.setEnableAutoLoadMore(false);
        bindListeners();
    }

    public final void bindListeners() {
        rgRent.setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(group, checkedId));
    }

    public final void setupRecycler() {
        page = 1;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvInfo.setHasFixedSize(true);
        rvInfo.setItemAnimator(null);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), 10f, 2));
        adapter = new SteRentInfoAdapter(getContext());
        rvInfo.setAdapter(adapter);
        srlSteRent.setOnLoadMoreListener(this::onLoadMore);
        // Type "3" is the starting filter; it is set before the first request so that request uses
        // it.
        rentType = "3";
        requestData(rentType, page);
    }

    private void onLoadMore(RefreshEvent refreshEvent) {
        // Keeps the current type and pre-increments the page, so page holds the page being
        // requested.
        requestData(rentType, ++page);
    }

    @Override
    public void loadData() {
        setupRecycler();
    }

    public void requestData(String type, int page) {
        presenter.requestRentInfo( type, page);
    }

    @Override
    public void onRentLoaded(int pageNum, SteRentInfoResp resp) {
        if (resp!=null) {
            if (pageNum ==1){
                page = 1;
                adapter.setNewData(resp.getRentNewsList());
            }else {
                adapter.addData(resp.getRentNewsList());
            }
            //来自服务端的每页数量
            int listSize = resp.getRentNewsList().size();
            //是否启用加载更多
            srlSteRent.setEnableLoadMore( listSize > 9);
            srlSteRent.finishLoadMore(true);
            // The base URL is set after the rows, and the full rebind that follows lets rows
            // already bound use it.
            adapter.setBaseUrl(resp.getH5url());
            adapter.notifyDataSetChanged();
        }

    }

    private void onTypeChecked(RadioGroup group, int checkedId) {
        // Each button sets its type string and restarts at page 1, so the reply replaces the
        // previous type's rows. An id outside the four cases changes nothing.
        switch (checkedId) {
            case R.id.rb_rent_type_1:
                rentType = "1";
                page = 1;
                requestData(rentType, page);
                break;
            case R.id.rb_rent_type_2:
                rentType = "2";
                page = 1;
                requestData(rentType, page);
                break;
            case R.id.rb_rent_type_3:
                rentType = "3";
                page = 1;
                requestData(rentType, page);
                break;
            case R.id.rb_rent_type_4:
                rentType = "4";
                page = 1;
                requestData(rentType, page);
                break;
        }
    }

    @Override
    public void onNetworkLoaded(int pageNum, RespNetWorkList resp) {
        // Network, group and event results and generic failures are handed to ViewCallbacks with
        // this fragment.
        ViewCallbacks.onNetworkLoaded(this, pageNum, resp);
    }

    @Override
    public void onGroupLoaded(int pageNum, SteGroupInfoResp resp) {
        ViewCallbacks.onGroupLoaded(this, pageNum, resp);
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
    public void onNetworkLoadError(String errorMsg, int pageNum) {
        ViewCallbacks.onNetworkLoadError(this, errorMsg, pageNum);
    }

    @Override
    public void onRentLoadError(String errorMsg, int pageNum) {
        // Rolls back to the last loaded page so the next pull-up retries the same page. If page 4
        // fails, page becomes 3 and onLoadMore asks for 4 again. A failed first page leaves 0.
        page = pageNum-1;
        // A failed first page ends the refresh; a failed later page ends load-more; both are
        // marked as failed.
        if (pageNum == 1) {
            srlSteRent.finishRefresh(false);
        } else {
            srlSteRent.finishLoadMore(false);
        }
    }

    @Override
    public void showLoading() {
        // Loading state and messages are delegated to LoadingHelper with this fragment.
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
        // The presenter is bound to this fragment as its view, so rent replies arrive in
        // onRentLoaded and onRentLoadError.
        return new StewardPresenter() {
            @Override
            public StewardView getStewardView() {
                return SteRentFragment.this;
            }
        };
    }
}
