/*
 * Shows one type of past coupon (1 or 2, from newInstance) as a paged list with pull-to-refresh
 * and load-more, driven by PageHelper. Every request goes through requestPage, which sends the
 * user token, type, page index and a page size of 10 as JSON to the presenter. The presenter
 * answers with showCouponList or showMessage. pageIndex is shared state: refresh and onResume set
 * it to 1, load-more increments it, and a failure undoes the increment, so the reply handler knows
 * whether to replace or append.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velbevo.ccp.mvp.model.bean.request.ReqGetInvalidCouponList;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.InvalidCouponPresenter;
import p.a.y.e.a.s.e.wbx.ps.InvalidCouponView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;
import p.a.y.e.a.s.e.wbx.ps.UserManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * Use the {@link MyInvalidCouponFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyInvalidCouponFragment extends BaseFragment<InvalidCouponPresenter> implements InvalidCouponView {

    @BindView(R.id.rv_unused_card)
    public RecyclerView rvMyCardBag;
    @BindView(R.id.srl_my_card_bag)
    public SwipeRefreshLayout srlMyCardBag;

    private static final String ARG_PARAM1 = "param1";
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based index of the page last requested; showCouponList reads it to choose between
     * replacing and appending.
     */
    public int pageIndex;
    /**
     * Read from the arguments in onCreate; sent as queryCouponStatus and given to the adapter for
     * its status label.
     */
    public int couponType;
    public PageHelper<RespMyCardBagList.UserCardBagBean> pageLoader;


    /**
     * 刷新数据，第一页
     */
    private void refreshData() {
        // Pull-to-refresh restarts at page 1, so the reply replaces the list instead of appending
        // to it.
        pageIndex = 1;
        requestPage(pageIndex);

    }


    /**
     * 下一页
     */
    private void loadNextPage() {
        // Incremented before the request; showMessage undoes it on failure, so a failed page 3
        // sets the index back to 2 and the next load-more asks for page 3 again.
        pageIndex = pageIndex + 1;
        requestPage(pageIndex);
    }

    public static MyInvalidCouponFragment newInstance(int couponType) {
        MyInvalidCouponFragment fragment = new MyInvalidCouponFragment();
        Bundle args = new Bundle();
        // Storing the type in the arguments lets it survive fragment recreation; onCreate reads it
        // back.
        args.putInt(ARG_PARAM1, couponType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 请求列表数据
     *
     * @param pageIndex 页码
     */
    public final void requestPage(int pageIndex) {
        final ReqGetInvalidCouponList reqGetInvalidCouponList = new ReqGetInvalidCouponList();
        reqGetInvalidCouponList.setUserToken(UserManager.getInstance().getUserToken());
        reqGetInvalidCouponList.setQueryCouponStatus(couponType);
        reqGetInvalidCouponList.setPageIndex(pageIndex);
        reqGetInvalidCouponList.setPageSize(PAGE_SIZE);
        Gson gson = new Gson();
        presenter.requestCouponList(gson.toJson(reqGetInvalidCouponList));
    }


    @Override
    public InvalidCouponPresenter createPresenter() {
        return new InvalidCouponPresenter() {
            @Override
            public InvalidCouponView getView() {
                return MyInvalidCouponFragment.this;
            }
        };
    }

    @Override
    public void showCouponList(RespMyCardBagList respMyCardBagList) {
        // Page 1 replaces the list and later pages append. This relies on pageIndex still holding
        // the requested page when the reply arrives.
        if (pageIndex == 1) {
            pageLoader.setData(respMyCardBagList.getUserCardList());
        } else {
            pageLoader.appendData(respMyCardBagList.getUserCardList());
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
        // Only indexes above 1 are rolled back, so a failed first page leaves the index at 1.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        // Reports the failure to pageLoader after the toast and the index rollback.
        pageLoader.onLoadFailed(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0x01A1 returning RESULT_OK only resets the index to 1 and sends no request;
        // the next page-1 load comes from onResume.
        if (requestCode == 0x01A1 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        // Reloads page 1 each time the fragment resumes, which under the pager's
        // resume-only-current behavior happens whenever its tab becomes current. The request is
        // sent before super.onResume.
        pageIndex = 1;
        requestPage(pageIndex);
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_invalid_coupon;
    }

    @Override
    public void initView() {
        // The adapter starts with null data and receives couponType for its status label; refresh
        // and load-more are routed to refreshData and loadNextPage.
        pageLoader = new PageHelper.PagedListBuilder<RespMyCardBagList.UserCardBagBean>()
                .recyclerView(rvMyCardBag)
                .pageSize(PAGE_SIZE)
                .swipeRefreshLayout(srlMyCardBag)
                .refreshColor(getResources().getColor(R.color.colorAccent))
                .layoutManager(new LinearLayoutManager(getActivity()))
                .adapter(new MyInvalidCouponAdapter(R.layout.item_invalid_coupon, null, couponType))
                .onRefresh(this::refreshData)
                .onLoadMore(this::loadNextPage)
                .build();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void loadData() {

    }

}
