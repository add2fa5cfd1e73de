/*
 * Adapter for the rows of the city pop-up list, using the item_home_pop_city row layout. Each row
 * shows the city name with a location icon. The row whose name equals one fixed city literal is
 * drawn as selected: the icon is visible, the background is the selected drawable and the text is
 * dark. Every other row hides the icon and uses the normal background with light grey text.
 */
package com.velbevo.ccp.mvp.ui.module.main;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.HomePopItemBean;

import java.util.List;

public class MainHomePopAdapter extends BaseQuickAdapter<HomePopItemBean, BaseViewHolder> {

    public MainHomePopAdapter(@Nullable List<HomePopItemBean> data) {
        super(R.layout.item_home_pop_city, data);
    }


    @Override
    public void convert(BaseViewHolder helper, HomePopItemBean item) {
        helper.setText(R.id.tv_city_name, item.getCityName());
        helper.setImageResource(R.id.iv_city_location, R.mipmap.ic_city_location);

        // The selected row is chosen by comparing the name to a fixed literal, not by any state
        // held in the bean. Both branches set all three properties because row views are recycled,
        // and a reused row would otherwise keep the previous row's styling.
        if (item.getCityName().equals("北京")) {
            helper.getView(R.id.iv_city_location).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.ll_city_item, R.drawable.bg_city_selected);
            helper.setTextColor(R.id.tv_city_name, Color.parseColor("#1A1A1A"));

        } else {
            helper.getView(R.id.iv_city_location).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.ll_city_item, R.drawable.bg_city_normal);
            helper.setTextColor(R.id.tv_city_name, Color.parseColor("#B3B3B3"));
        }
    }
}
