/*
 * Shows one message's title, publish time and text. initView first runs the router injection so
 * that message is set, and then, if a message arrived, asks the presenter to load its detail by
 * read flag and notice id. The presenter answers through the MessageView callbacks, and showDetail
 * writes the loaded bean into the title, time and content views. Loading and error states go to
 * LoadingHelper. List results go to the shared MessageViewDefaults handling, because this screen
 * has no list.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper.message;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.MessagePresenter;
import p.a.y.e.a.s.e.wbx.ps.MessageView;
import p.a.y.e.a.s.e.wbx.ps.MessageViewDefaults;
import p.a.y.e.a.s.e.wbx.ps.RouterManager;

/**
 * 信息详情页面
 */
public class MessageDetailActivity extends BaseActivity<MessagePresenter> implements MessageView {

    @BindView(R.id.tv_header)
    public TextView tvHeader;
    @BindView(R.id.ive_back)
    public androidx.appcompat.widget.AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.et_content)
    public TextView tvContent;

    /**
     * Filled only by the router injection in initView from the KEY_SERIALIZABLE intent extra, and
     * null if that extra is absent.
     */
    public SteMessageBean message;

    @Override
    public MessagePresenter createPresenter() {
        // An anonymous presenter whose view is this activity, so every callback it makes lands in
        // the MessageView methods below.
        return new MessagePresenter() {
            @Override
            public MessageView getView() {
                return MessageDetailActivity.this;
            }
        };
    }

    @Override
    public void initView() {
        // 注入路由传入的参数
        RouterManager.getInstance().inject(this);

        Log.e("taskId", "taskId" + getTaskId());

        tvHeader.setText("详情");

        ivBack.setOnClickListener(this::onBackClick);

        // Without a message nothing is requested, and the title, time and content views keep what
        // the layout sets.
        if (message != null) {
            presenter.loadDetail(message.getReadFlag(), message.getNoticeId());
        }

    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_about_us_detail;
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
        LoadingHelper.showError(this, message);
    }

    @Override
    public void showMessages(int type, List<SteMessageBean> messages) {
        // This screen has no list, so list results are handed to the shared default handling.
        MessageViewDefaults.showMessages(this, type, messages);
    }

    @Override
    public void showDetail(SteMessageBean object) {
        // Called by the presenter once the detail request completes, and it fills the three text
        // views from the loaded bean.
        tvTitle.setText(object.getNoticeTitle());
        tvTime.setText(object.getPublishTime());
        tvContent.setText(object.getNoticeDesc());
    }
}
