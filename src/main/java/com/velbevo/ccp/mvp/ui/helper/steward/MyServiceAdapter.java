/*
 * Binds service tiles to the my-service grid. Each tile shows a name and icon, a new-coupon marker
 * when haveNewCoupon is non-null, and a member label when memberInfo is non-null.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.StewardFuctionBean;

import java.util.List;

public class MyServiceAdapter extends BaseQuickAdapter<StewardFuctionBean, BaseViewHolder> {

    public MyServiceAdapter(Context context, List<StewardFuctionBean> list) {
        super(R.layout.item_my_service, list);
    }

    @Override
    public void convert(BaseViewHolder helper, StewardFuctionBean item) {
        // Any non-null value shows the marker, whatever its content. INVISIBLE keeps the marker's
        // space so tiles stay aligned.
        if (item.getHaveNewCoupon() != null) {
            helper.getView(R.id.iv_rs).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_rs).setVisibility(View.INVISIBLE);
        }

        //是否有会员标识
        if (item.getMemberInfo() != null) {
            helper.getView(R.id.tv_is_member).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_is_member, item.getMemberInfo());
        } else {
            // GONE rather than INVISIBLE, so the label takes no space when absent. Both branches
            // set visibility because rows are recycled.
            helper.getView(R.id.tv_is_member).setVisibility(View.GONE);
        }
        // getDrawable must return a drawable resource ID.
        helper.setText(R.id.tv_bs_name, item.getName())
                .setImageResource(R.id.iv_bs, item.getDrawable());
    }
}
