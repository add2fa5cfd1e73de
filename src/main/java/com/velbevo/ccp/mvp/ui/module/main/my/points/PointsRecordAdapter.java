/*
 * Adapter for the outer list. Each RespPointsRecord becomes one row showing its header date, and
 * inside that row a nested vertical RecyclerView lists the group's entries through a new
 * PointsRecordItemAdapter.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.points;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.RespPointsRecord;

import java.util.List;

public class PointsRecordAdapter extends BaseQuickAdapter<RespPointsRecord, BaseViewHolder> {

     public Context context;
     public List<RespPointsRecord> data;

    /**
     * The context is kept only to build the nested layout managers in convert. The list also goes
     * to the base adapter, which takes its row count from it.
     */
    public PointsRecordAdapter(Context context, int layoutResId, @Nullable List<RespPointsRecord> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, RespPointsRecord item) {
        helper.setText(R.id.tv_points_header_date,item.getHeaderDate());
        // A fresh layout manager and adapter are attached on every bind. A recycled row therefore
        // shows the entries of the group now bound, not those of the row it last held.
        RecyclerView rvPointsRecordItem = helper.getView(R.id.rv_points_record_item);
        rvPointsRecordItem.setLayoutManager(new LinearLayoutManager(context));
        PointsRecordItemAdapter pointsRecordItemAdapter = new PointsRecordItemAdapter(item.getPointsRecordBeans());
        rvPointsRecordItem.setAdapter(pointsRecordItemAdapter);
    }
}
