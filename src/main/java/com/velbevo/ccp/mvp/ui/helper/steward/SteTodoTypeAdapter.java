/*
 * Binds to-do type rows by putting each type's name into the item_todo_type layout; there is no
 * click handling or selection state here.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteTodoTypeBean;

public class SteTodoTypeAdapter extends BaseQuickAdapter<SteTodoTypeBean, BaseViewHolder> {

    public SteTodoTypeAdapter() {
        super(R.layout.item_todo_type);
    }

    @Override
    public void convert(BaseViewHolder helper, SteTodoTypeBean item) {
        helper.setText(R.id.tv_type_name, item.getName());
    }
}
