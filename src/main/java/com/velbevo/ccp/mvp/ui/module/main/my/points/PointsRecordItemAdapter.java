/*
 * Adapter for one group's entries. Each PointsRecordBean fills the name, time and points text of a
 * row, and the row at the last position hides its divider.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.points;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.RespPointsRecord;

import java.util.List;

public class PointsRecordItemAdapter extends BaseQuickAdapter<RespPointsRecord.PointsRecordBean, BaseViewHolder> {

    public List<RespPointsRecord.PointsRecordBean> data;

    /**
     * The same list goes to the base adapter and into the data field, so the position test in
     * convert compares against the size of the list actually shown.
     */
    public PointsRecordItemAdapter(@Nullable List<RespPointsRecord.PointsRecordBean> data) {
        super(R.layout.item_points_record, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, RespPointsRecord.PointsRecordBean item) {
        helper.setText(R.id.tv_record_name,item.getRecordName());
        helper.setText(R.id.tv_record_time,item.getRecordTime());
        helper.setText(R.id.tv_record_points,item.getRecordPoints());

        // the last entry has no divider below it
        if (helper.getAdapterPosition() == (data.size() - 1)){
            helper.getView(R.id.v_record_divider).setVisibility(View.GONE);
        }
    }
}
