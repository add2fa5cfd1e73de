/*
 * Fills in the steward view contract for the community page without any logic of its own: initView
 * and loadData are empty, so loadData requests nothing. LoadingHelper shows and hides the loading
 * state. Every error and data callback from SteEventPresenter is forwarded to the matching static
 * ViewCallbacks method, with this fragment as the first argument.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.StewardInfo;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.RespNetWorkList;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteEventInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteGroupInfoResp;
import com.velbevo.ccp.mvp.model.bean.response.steward.SteRentInfoResp;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.StewardView;
import p.a.y.e.a.s.e.wbx.ps.ViewCallbacks;
import p.a.y.e.a.s.e.wbx.ps.SteEventPresenter;

public class CommunityFragment extends BaseFragment<SteEventPresenter> implements StewardView {

    public CommunityFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public SteEventPresenter createPresenter() {
        // Anonymous presenter whose getView returns this fragment; this is how presenter results
        // reach the callbacks below.
        return new SteEventPresenter() {
            @Override
            public StewardView getView() {
                return CommunityFragment.this;
            }
        };
    }

    /**
     * Unlike SteEventFragment, this fragment configures no list or refresh layout, and it declares
     * no bound view fields.
     */
    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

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
    public void showLoadError(String error) {
        // The sibling fragments show errors as a toast, but this one hands the error to
        // LoadingHelper together with the fragment.
        LoadingHelper.showLoadError(this, error);
    }

    @Override
    public void onPageError(int requestCode, String message) {
        // Forwarded unchanged, since this fragment keeps no page counter to roll back.
        ViewCallbacks.onPageError(this, requestCode, message);
    }

    @Override
    public void onEventError(String message, int pageIndex) {
        ViewCallbacks.onEventError(this, message, pageIndex);
    }

    @Override
    public void onRentError(String message, int pageIndex) {
        ViewCallbacks.onRentError(this, message, pageIndex);
    }

    @Override
    public void onNetError(String message, int pageIndex) {
        ViewCallbacks.onNetError(this, message, pageIndex);
    }

    @Override
    public void showEventInfo(int pageIndex, SteEventInfoResp info) {
        // Data callbacks are forwarded too, so any handling of events, groups, rentals or network
        // lists happens in ViewCallbacks rather than here.
        ViewCallbacks.showEventInfo(this, pageIndex, info);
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


}
