/*
 * Binds messages to rows with title, publish time and a red unread dot. Taps on the row container
 * reach the adapter's child-click listener.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

public class SteMessageAdapter extends BaseQuickAdapter<SteMessageBean, BaseViewHolder> {

    public SteMessageAdapter() {
        super(R.layout.layout_message_item);
    }

    @Override
    public void convert(BaseViewHolder helper, SteMessageBean item) {
        // The dot shows only when readFlag is exactly "1". A null or other flag hides it, keeping
        // its space, because the constant is the receiver of equals.
        helper.setVisible(R.id.view_redDot, "1".equals(item.getReadFlag()));
        helper.setText(R.id.tv_title, item.getNoticeTitle())
                .setText(R.id.tv_time, item.getPublishTime())
                .addOnClickListener(R.id.cl_item);
    }
}
