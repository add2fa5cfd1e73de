/*
 * Shows the points record screen, with a title bar and a vertical list of dated groups; each group
 * holds its own inner list of entries. initView sets up the title bar first and then builds the
 * group list. That list goes to PointsRecordAdapter, which gives each group a
 * PointsRecordItemAdapter. The presenter made here returns this activity as its view, so its
 * loading and message calls end up in LoadingHelper.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.points;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velbevo.ccp.mvp.model.bean.response.RespPointsRecord;
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity;
import com.welmebex.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.LoadingHelper;
import p.a.y.e.a.s.e.wbx.ps.PointsRecordPresenter;
import p.a.y.e.a.s.e.wbx.ps.PointsRecordView;

public class PointsRecordActivity extends BaseActivity<PointsRecordPresenter> implements PointsRecordView {

    @BindView(R.id.ic_back)
    public AppCompatImageView icBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_current_points)
    public TextView tvCurrentPoints;
    @BindView(R.id.rv_points_record)
    public RecyclerView rvPointsRecord;

    @Override
    public PointsRecordPresenter createPresenter() {
        return new PointsRecordPresenter() {
            @Override
            public PointsRecordView getView() {
                return PointsRecordActivity.this;
            }
        };
    }

    /**
     * Builds the list in place rather than from a response. One bean is added four times to one
     * group, and that one group object is added five times. So all five rows show the same header
     * and the same four entries, and a change to any of them shows in every row.
     */
    public final void loadRecords(){
        List<RespPointsRecord> respPointsRecords = new ArrayList<>();

        List<RespPointsRecord.PointsRecordBean> pointsRecordBeans = new ArrayList<>();
        RespPointsRecord.PointsRecordBean pointsRecordBean = new RespPointsRecord.PointsRecordBean();
        pointsRecordBean.setRecordName("停车缴费");
        pointsRecordBean.setRecordTime("2021-02-03 15:00:00");
        pointsRecordBean.setRecordPoints("+20");
        pointsRecordBeans.add(pointsRecordBean);
        pointsRecordBeans.add(pointsRecordBean);
        pointsRecordBeans.add(pointsRecordBean);
        pointsRecordBeans.add(pointsRecordBean);
        RespPointsRecord respPointsRecord = new RespPointsRecord();
        respPointsRecord.setHeaderDate("2020年3月");
        respPointsRecord.setPointsRecordBeans(pointsRecordBeans);
        respPointsRecords.add(respPointsRecord);
        respPointsRecords.add(respPointsRecord);
        respPointsRecords.add(respPointsRecord);
        respPointsRecords.add(respPointsRecord);
        respPointsRecords.add(respPointsRecord);

        // Without a layout manager the RecyclerView lays out no rows. The layout id handed to the
        // adapter is the row layout that each group inflates.
        rvPointsRecord.setLayoutManager(new LinearLayoutManager(this));
        PointsRecordAdapter pointsRecordAdapter = new PointsRecordAdapter(this,R.layout.item_points_group,respPointsRecords);
        rvPointsRecord.setAdapter(pointsRecordAdapter);
    }

    public final void initTitleBar() {
        icBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("积分记录");
    }

    @Override
    public void initView() {
        // Both calls touch views bound from the layout, so calling them before binding would fail
        // on null fields.
        initTitleBar();
        loadRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_record;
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
    public void showMessage(String s) {
        LoadingHelper.showMessage(this,s);
    }

}
