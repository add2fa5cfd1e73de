/*
 * Binds province rows for a selection list, showing each short name with a check mark tied to the
 * item's select flag.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteProvinceBean;

import java.util.List;

public class SteProvinceAdapter extends BaseQuickAdapter<SteProvinceBean, BaseViewHolder> {
    /**
     * The given list becomes the adapter's initial data.
     */
    public SteProvinceAdapter(Context context, List<SteProvinceBean> list) {
        super(R.layout.item_meeting_province, list);
    }

    @Override
    public void convert(BaseViewHolder helper, SteProvinceBean item) {
        // setVisible hides with INVISIBLE rather than GONE, so the mark keeps its space and the
        // names stay aligned.
        helper.setText(R.id.tv, item.getShortName())
                .setVisible(R.id.iv_select, item.isSelect());

    }
}
