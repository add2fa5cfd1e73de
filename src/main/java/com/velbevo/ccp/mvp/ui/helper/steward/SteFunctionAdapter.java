/*
 * Binds steward function entries to grid cells, each showing the entry's name and icon.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.StewardFuctionBean;

import java.util.List;

public class SteFunctionAdapter extends BaseQuickAdapter<StewardFuctionBean, BaseViewHolder> {

    public SteFunctionAdapter(Context context, List<StewardFuctionBean> list) {
        super(R.layout.item_str_other_item, list);
    }

    @Override
    public void convert(BaseViewHolder helper, StewardFuctionBean item) {
        // getDrawable must be a drawable resource ID. There is no visibility state, so recycled
        // cells need no reset.
        helper.setText(R.id.tv_bs_other, item.getName())
                .setImageResource(R.id.iv_bs_other, item.getDrawable());
    }
}
