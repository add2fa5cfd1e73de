/*
 * Binds notice rows by copying each notice's title and publish time into the item_notice layout;
 * the rows have no images and no click handling.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteNoticeBean;

public class SteNoticeAdapter extends BaseQuickAdapter<SteNoticeBean, BaseViewHolder> {
    public SteNoticeAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    public void convert(BaseViewHolder helper, SteNoticeBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle())
                .setText(R.id.tv_notice_time, item.getNoticeTime());
    }
}
