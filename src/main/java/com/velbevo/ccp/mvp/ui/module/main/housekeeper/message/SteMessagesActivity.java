/*
 * Lists messages page by page with pull-to-refresh and load-more, and opens a message's detail
 * when a child view of its row is tapped. initView builds a PageHelper over the recycler view and
 * refresh layout, then requests page 1. Refresh resets page to 1, and load-more increments it
 * before calling the presenter. The presenter answers through showMessages, where type 1 replaces
 * the list and any other type appends to it, or through showError, which rolls the page back. The
 * page field is the state shared by the request methods and the error handler.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.ui.helper.steward.SteMessageAdapter;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.MessagePresenter;
import p.a.y.e.a.s.e.wbx.ps.MessageView;
import p.a.y.e.a.s.e.wbx.ps.MessageViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.PageHelper;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.ToastUtils;

/**
 * 消息中心
 */
public class SteMessagesActivity extends BaseActivity<MessagePresenter> implements MessageView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_header)
    public TextView tvHeader;
    @BindView(R.id.srl_messages)
    public SwipeRefreshLayout srlMessages;
    @BindView(R.id.rv_messages)
    public RecyclerView rvMessages;
    @BindView(R.id.ive_back)
    public AppCompatImageView ivBack;

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter() {
            @Override
            public MessageView getView() {
                return SteMessagesActivity.this;
            }
        };
    }

    /**
     * Drives the adapter and the paging UI. It is built in initView, so it is null before that
     * runs.
     */
    public PageHelper listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages;
    }


    @Override
    public void initView() {
        tvHeader.setText(R.string.ste_message);

        ivBack.setOnClickListener(this::onBackClick);

        // Refresh and load-more gestures call back into loadFirstPage and loadNextPage, and row
        // child taps come to onItemChildClick on this activity.
        listHelper = new PageHelper.Builder<SteMessageBean>()
                .recyclerView(rvMessages)
                .pageSize(10)
                .refreshLayout(srlMessages)
                .refreshColor(getResources().getColor(R.color.color_orange))
                .layoutManager(new LinearLayoutManager(this))
                .adapter(new SteMessageAdapter())
                .onRefresh(this::loadFirstPage)
                .onLoadMore(this::loadNextPage)
                .itemChildClickListener(this)
                .build();

        page = 1;
        presenter.loadMessages(page);
    }

    //当前页码
    public int page;

    private void loadFirstPage() {
        page = 1;
        presenter.loadMessages(page);
    }

    private void loadNextPage() {
        // The page advances before the request, so a failed load has to undo it, and showError
        // does that.
        page = page + 1;
        presenter.loadMessages(page);
    }

    private void onBackClick(View view) {
        this.finish();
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
    public void showError(String message) {
        ToastUtils.show(message);
        // For example, a failed load of page 3 moves page back to 2, so the next load-more asks
        // for 3 again. A failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        // Passes the failure to the list helper with no error argument.
        listHelper.onLoadFailed(null);
    }

    @Override
    public void showMessages(int type, List<SteMessageBean> messages) {
        // 第一页替换数据，其余页追加
        if (type == 1) {
            listHelper.setData(messages);
        } else {
            listHelper.addData(messages);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped item from the adapter's current data by its row position.
        SteMessageBean messageBean = (SteMessageBean) adapter.getData().get(position);
        // 未读消息标记为已读
        if ("1".equals(messageBean.getReadFlag())) {
            // Flag "1" marks an unread item. Only the local item is changed to "2" and only its
            // row is redrawn, and nothing here sends the change elsewhere.
            messageBean.setReadFlag("2");
            adapter.notifyItemChanged(position, messageBean);
        }
        // The whole bean goes along under KEY_SERIALIZABLE, which the detail screen reads back
        // through its router injection.
        RouterManager.getInstance().build("/steward/message_detail").withSerializable("KEY_SERIALIZABLE", messageBean).navigation();
    }

    @Override
    public void showDetail(SteMessageBean messageBean) {
        MessageViewDefaults.showDetail(this, messageBean);
    }
}
