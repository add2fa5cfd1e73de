/*
 * Shows one category of news in a paged, pull-to-refresh list. The title and news type come from
 * the launching intent, and PageHelper wires the RecyclerView, the refresh layout and
 * HomeListAdapter. Refresh and load-more call the presenter with pageIndex. The presenter replies
 * through showNewsList or onNewsListFailed, which use that same pageIndex to replace, append or
 * roll back.
 */
package com.velbevo.ccp.mvp.ui.module.main.home.homelist;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.mvp.model.bean.response.RespHomeNewList;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.velbevo.ccp.mvp.ui.module.main.home.adapter.HomeListAdapter;
import com.welmebex.service.sdk.R;

import common.HomeListPresenter;
import common.HomeListView;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;

public class HomeListActivity extends BaseActivity<HomeListPresenter> implements HomeListView, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.rv_home_list)
    public RecyclerView rvHomeList;

    @BindView(R.id.srl_home_list)
    public SwipeRefreshLayout srlHomeList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_list;
    }

    @Override
    public void initView() {

        // title_name must be present: the checks below call equals on it, so a missing extra
        // throws a NullPointerException.
        titleName = getIntent().getStringExtra("title_name");
        // A missing news_type becomes -1 unless one of the title checks below replaces it.
        newsType = getIntent().getIntExtra("news_type", -1);

        // These category titles use fixed news types
        if (titleName.equals("银行")){
            // A matching title overrides whatever news type the intent carried.
            newsType = 23;
        }
        if (titleName.equals("生活")){
            newsType = 24;
        }
        if (titleName.equals("家居")){
            newsType = 25;
        }

        showTitleBar();
        setupList();
    }


    @OnClick(R.id.ic_back)
    public void onClickView(View view) {
        // ic_back is the only view bound to this handler.
        switch (view.getId()) {

            case R.id.ic_back:
                finish();
                break;
        }
    }

    //标题栏
    public final void showTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleName);
    }


    @Override
    public HomeListPresenter createPresenter() {

        // The anonymous presenter returns this activity as its view, so the results of
        // loadNewsList come back to the callbacks below.
        return new HomeListPresenter() {
            @Override
            public HomeListView getView() {
                return HomeListActivity.this;
            }
        };
    }

    public PageHelper listHelper;
    public String titleName;
    public int newsType;
    /**
     * This is the page most recently requested. A value of 1 means the next result replaces the
     * list, and any higher value means it is appended.
     */
    public int pageIndex;

    public final void setupList() {
        listHelper = new PageHelper.Builder<RespHomeNewList.Bean>()
                .setRecyclerView(rvHomeList)
                .setPageSize(10)
                .setRefreshLayout(srlHomeList)
                .setRefreshColor(getResources().getColor(R.color.home_list_refresh))
                .setLayoutManager(new LinearLayoutManager(this))
                .setAdapter(new HomeListAdapter(R.layout.item_home_list, null))
                .setOnRefreshListener(() -> loadFirstPage())
                .setOnLoadMoreListener(() -> loadNextPage())
                .setOnItemClickListener(this)
                .build();

        // The first load runs right after the list is built, so listHelper already exists when
        // showNewsList runs.
        pageIndex = 1;
        presenter.loadNewsList(newsType, 1);

    }


    private void loadFirstPage() {
        pageIndex = 1;
        presenter.loadNewsList(newsType, 1);
    }

    private void loadNextPage() {
        // The pre-increment requests the page after the last one, so after page 1 this asks for
        // page 2.
        presenter.loadNewsList(newsType, ++pageIndex);
    }

    @Override
    public void onNewsListFailed(String data) {
        // This rolls back the failed increment. If page 3 fails, pageIndex returns to 2, so the
        // next load-more asks for 3 again; page 1 never drops below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        listHelper.loadFailed(null);
    }

    @Override
    public void showMessage(String msg) {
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

    /**
     * Row taps are handled inside HomeListAdapter, so nothing happens here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void showNewsList(RespHomeNewList resp) {
        // Page 1 results, from the first load or a refresh, replace the list; any later page is
        // appended.
        if (pageIndex == 1) {
            listHelper.setNewData(resp.getList());
        } else {
            listHelper.addData(resp.getList());
        }
    }

}
