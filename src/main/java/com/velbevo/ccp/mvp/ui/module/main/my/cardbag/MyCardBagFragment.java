/*
 * Shows a paged list of the user's cards of one type, chosen by the fragment argument. loadPage
 * builds a request with the user token, a coupon type, the page index and a page size of 10,
 * serializes it to JSON and passes it to the presenter. The presenter answers through
 * showCardBagList or showError. PageHelper ties the RecyclerView and SwipeRefreshLayout together:
 * pull-to-refresh reloads page 1 and scrolling to the end loads the next page. The pageIndex field
 * is shared state that decides whether a response replaces or extends the list, and it is rolled
 * back when a request fails.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqGetMyCardBagList;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;

import p.a.y.e.a.s.e.wbx.ps.MyCardBagPresenter;
import p.a.y.e.a.s.e.wbx.ps.MyCardBagView;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class MyCardBagFragment extends BaseFragment<MyCardBagPresenter> implements MyCardBagView {
    @BindView(R.id.rv_my_card_bag)
    public RecyclerView rvMyCardBag;
    @BindView(R.id.srl_my_card_bag)
    public SwipeRefreshLayout srlMyCardBag;
    //当前分页的页码
    public int pageIndex;
    /**
     * Built in initView and fed by showCardBagList and showError, so it must exist before any
     * response arrives.
     */
    public PageHelper pageList ;
    /**
     * Read from the "param1" argument in onCreate; it stays 0 when the fragment has no arguments.
     */
    public int cardType;
    /**
     * Stores the type under "param1", the key onCreate reads back into cardType.
     */
    public static MyCardBagFragment newInstance(int param1) {
        MyCardBagFragment fragment = new MyCardBagFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_card_bag;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cardType = getArguments().getInt("param1");
        }
    }

    @Override
    public MyCardBagPresenter createPresenter() {
        return new MyCardBagPresenter() {
            @Override
            public MyCardBagView getView() {
                return MyCardBagFragment.this;
            }
        };
    }

    @Override
    public void onResume() {
        // Every time the fragment becomes visible the list restarts at page 1, so coming back from
        // another screen replaces the items instead of appending them again.
        pageIndex=1;
        loadPage(pageIndex);
        super.onResume();
    }

    @Override
    public void initView() {
        // The page size here matches the size sent in loadPage. The adapter starts with null data,
        // and its items arrive only through setNewData or addData.
        pageList = new PageHelper.PagedListBuilder<>()
                .setRecyclerView(rvMyCardBag)
                .setPageSize(10)
                .setRefreshLayout(srlMyCardBag)
                .setRefreshColor(getResources().getColor(R.color.colorAccent))
                .setLayoutManager(new LinearLayoutManager(getActivity()))
                .setAdapter(new MyCardBagAdapter(R.layout.item_my_card_bag,null))
                .setOnRefreshListener(() -> {
                    //重新加载第一页
                    reloadFirstPage();
                }).setOnLoadMoreListener(() -> {
                    //加载下一页
                    loadNextPage();
                }).build();
    }
    private void reloadFirstPage() {
        //重新加载第一页
        pageIndex = 1;
        loadPage(1);
    }

    private void loadNextPage() {
        //加载下一页
        loadPage(++pageIndex);
    }

    @Override
    public void showCardBagList(RespMyCardBagList cardBagList) {
        // The decision uses the field's value when the response arrives: page 1 replaces the whole
        // list, and any later page is appended.
        if (pageIndex==1){
            pageList.setNewData(cardBagList.getUserCardList());
        }else{
            pageList.addData(cardBagList.getUserCardList());
        }
    }

    /**
     * The parameter hides the field. This method never changes pageIndex; callers set it before
     * calling.
     */
    public final void loadPage(int pageIndex) {
        //请求的request对象
        ReqGetMyCardBagList request = new ReqGetMyCardBagList();
        request.setUserToken(UserManager.getInstance().getToken());

        // Type 6 is sent as query type 7, and every other type is sent unchanged, so 3 is sent as
        // 3.
        if (cardType==6){
            request.setQueryCouponType(7);
        }else{
            request.setQueryCouponType(cardType);
        }
        request.setPageIndex(pageIndex);
        request.setPageSize(10);
        presenter.getCardBagList(new Gson().toJson(request));
    }
    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(errorMsg);
        // The index never drops below 1, so a failed first-page load leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        pageList.loadFailed(null);
    }

    @Override
    public void showEmpty(String emptyMsg) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This only resets the index for request code 416 with RESULT_OK. The reload itself
        // happens in onResume, which runs after the result is delivered.
        if (requestCode == 416&&resultCode==Activity.RESULT_OK) {
            pageIndex=1;
        }
    }
    @Override
    public void loadData() {
    }
}
