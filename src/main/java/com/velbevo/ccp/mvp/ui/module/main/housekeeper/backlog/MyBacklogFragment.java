package com.velbevo.ccp.mvp.ui.module.main.housekeeper.backlog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.beans.event.TodoTypeEvent;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;
import com.velbevo.ccp.mvp.ui.helper.steward.SteBacklogAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseFragment;
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import p.a.y.e.a.s.e.wbx.ps.BacklogPresenter;
import p.a.y.e.a.s.e.wbx.ps.BacklogView;
import p.a.y.e.a.s.e.wbx.ps.BacklogViewHelper;
import p.a.y.e.a.s.e.wbx.ps.EventBusHelper;
import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

public class MyBacklogFragment extends BaseFragment<BacklogPresenter> implements BacklogView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.srl_backlog)
    public SwipeRefreshLayout srlBacklog;
    @BindView(R.id.rv_backlog)
    public RecyclerView rvBacklog;
    public String todoType;
    public PageHelper pageHelper;
    /**
     * The last page loaded successfully; load-more asks for the page after it.
     */
    public int pageNum;
    /**
     * Set once in onCreate from ARG_PARAM1.
     */
    public String typeId;
    public long comId= UserManager.getInstance().getUserInfo().getCompanyInfo().getComId();

    @Override
    public BacklogPresenter createPresenter() {
        return new BacklogPresenter() {
            @Override
            public BacklogView getView() {
                return MyBacklogFragment.this;
            }
        };
    }

    /**
     * Runs on the main thread while the fragment is registered between onStart and onStop. Only
     * events with what == 1 trigger a reload, which restarts at page 1 with the event's type and
     * company.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ckgTodoType(TodoTypeEvent todoTypeEvent) {
        if (todoTypeEvent.getWhat() == 1) {
            todoType = todoTypeEvent.getType();
            // The message is cast to Long, which matches the Long company id the activity posts.
            comId = (Long)todoTypeEvent.getMessage();
            pageNum = 1;
            presenter.loadBacklogList(todoType, comId ,typeId, pageNum);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.steward_todo_audit_fragment;
    }

    @Override
    public void initView() {
        todoType = "0";
        // Refresh is wired to loadFirstPage and load-more to loadNextPage, using the presenter's
        // page size.
        pageHelper = new PageHelper.Builder<>()
                .setRecyclerView(rvBacklog)
                .setPageSize(BacklogPresenter.PAGE_SIZE)
                .setRefreshLayout(srlBacklog)
                .setRefreshColor(getResources().getColor(R.color.很浅的黑))
                .setLayoutManager(new LinearLayoutManager(getActivity()))
                .setAdapter(new SteBacklogAdapter(MyBacklogFragment.this.getContext(), null))
                .setOnRefreshListener(this::loadFirstPage)
                .setOnLoadMoreListener(this::loadNextPage)
                .setOnItemClickListener(this)
                .setOnItemChildClickListener(this)
                .build();
    }

    @Override
    public void showDetail(SteBacklogBean backlogBean) {
        BacklogViewHelper.showDetail(MyBacklogFragment.this, backlogBean);
    }

    @Override
    public void onDataLoaded(int pageNum, List<SteBacklogBean> datas) {
        // For example, once page 2 arrives pageNum becomes 2 and the next load-more asks for page
        // 3. Page 1 replaces the list, as happens after a refresh or a filter change.
        this.pageNum = pageNum;
        if (pageNum == 1) {
            pageHelper.setData(datas);
        } else {
            pageHelper.addData(datas);
        }
        // Sets the host activity's result after every load.
        getActivity().setResult(1048575);
    }


    /**
     * Left empty because loading is driven by onResume, refresh, load-more and the type event
     * instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RouterManager.getInstance().build("/steward/backlog_detail")
                .withSerializable("KEY_SERIALIZABLE", (SteBacklogBean) adapter.getData().get(position))
                .startForResult(getActivity(), 416);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The task id and business type are wrapped in one-element lists, so each button audits
        // only the row it belongs to.
        SteBacklogBean backlogBean = (SteBacklogBean) adapter.getData().get(position);
        List<String> ids = new ArrayList<>();
        List<String> busType = new ArrayList<>();
        ids.add(backlogBean.getTaskId());
        busType.add(backlogBean.getBusinessType());
        switch (view.getId()) {
            case R.id.item_invite_apply:
                CommonDialog.newInstance()
                        .setMessage("是否拨打" + backlogBean.getVisitManPhone())
                        .setConfirmButton("确定", dialog -> dialPhone(backlogBean, dialog))
                        .setCancelButton("取消", MyBacklogFragment::dismissDialog)
                        .showFromFragment(this);
                break;
            case R.id.item_invite_pass:
                // Approve sends 1 and refuse sends 2. Clicks on any other child view id do
                // nothing.
                presenter.auditBacklog(busType, ids, 1);
                break;
            case R.id.item_invite_refuse:
                presenter.auditBacklog(busType, ids, 2);
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hide(this);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        // pageNum is not advanced on failure, so the next load-more asks for the same page again.
        pageHelper.finishLoading(null);
    }

    @Override
    public void showResultDialog(String msg) {
        // Confirming closes the dialog and reloads from page 1, so the list shows the items' state
        // after the audit.
        CommonDialog.newInstance()
                .setMessage(msg)
                .setConfirmButton("确定", dialog -> dismissAndReload(dialog))
                .showFromFragment(this);
        getActivity().setResult(1048575);
    }

    @Override
    public void onCompanyListLoaded(RespCompanyList datas) {
        BacklogViewHelper.onCompanyListLoaded(MyBacklogFragment.this,datas);
    }


    public static MyBacklogFragment newInstance(String param1) {
        MyBacklogFragment fragment = new MyBacklogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeId stays null.
        if (getArguments() != null) {
            typeId = getArguments().getString(ARG_PARAM1);
        }

    }

    @Override
    public void onResume() {
        // Page 1 is reloaded on every resume, including when returning from the dialer or from a
        // detail screen.
        pageNum = 1;
        presenter.loadBacklogList(todoType, comId ,typeId, pageNum);

        super.onResume();
    }

    private void loadFirstPage() {
        pageNum = 1;
        presenter.loadBacklogList(todoType, comId ,typeId, pageNum);
    }

    private void loadNextPage() {
        presenter.loadBacklogList(todoType,comId , typeId, pageNum + 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so only started fragments react to type and
        // company events.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity forwards request 416 here, and only RESULT_OK triggers a reload of page 1.
        if (requestCode == 416 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            presenter.loadBacklogList(todoType, comId ,typeId, pageNum);
        }
    }

    private void dialPhone(SteBacklogBean backlogBean, CommonDialog dialog) {
        // ACTION_DIAL opens the dialer with the visitor's number filled in without placing the
        // call, and then the dialog closes.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + backlogBean.getVisitManPhone());
        intent.setData(data);
        startActivity(intent);
        dialog.dismiss();
    }

    public static void dismissDialog(CommonDialog dialog) {
        dialog.dismiss();
    }

    private void dismissAndReload(CommonDialog dialog) {
        dialog.dismiss();
        pageNum = 1;
        presenter.loadBacklogList(todoType, comId ,typeId, pageNum);
    }

}
