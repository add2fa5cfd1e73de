package com.velbevo.ccp.mvp.ui.module.main.my.points;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.response.RespPointsRecord;

import java.util.List;

/**
 * Inner list holding one group's records. The row layout is fixed in the constructor.
 */
public class PointsRecordItemAdapter extends BaseQuickAdapter<RespPointsRecord.PointsRecordBean, BaseViewHolder> {

    public List<RespPointsRecord.PointsRecordBean> data;

    public PointsRecordItemAdapter(@Nullable List<RespPointsRecord.PointsRecordBean> data) {
        super(2131558578, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, RespPointsRecord.PointsRecordBean item) {
        helper.setText(2131363074,item.getRecordName());
        helper.setText(2131363076,item.getRecordTime());
        helper.setText(2131363075,item.getRecordPoints());

        // the last entry has no divider below it
        if (helper.getAdapterPosition() == (data.size() - 1)){
            helper.getView(2131362350).setVisibility(View.GONE);
        }
    }
}
