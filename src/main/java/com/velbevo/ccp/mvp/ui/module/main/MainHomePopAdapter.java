package com.velbevo.ccp.mvp.ui.module.main;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.beans.HomePopItemBean;

import java.util.List;

/**
 * Shows one row per HomePopItemBean, styled by its city name.
 */
public class MainHomePopAdapter extends BaseQuickAdapter<HomePopItemBean, BaseViewHolder> {

    public MainHomePopAdapter(@Nullable List<HomePopItemBean> data) {
        super(2131558568, data);
    }


    @Override
    public void convert(BaseViewHolder helper, HomePopItemBean item) {
        helper.setText(2131363073, item.getCityName());
        helper.setImageResource(2131362381, 2131689610);

        // Only the row named "北京" gets the icon, the first background and dark text. Every branch
        // sets all three, so a recycled row never keeps the other style.
        if (item.getCityName().equals("北京")) {
            helper.getView(2131362381).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(2131362472, 2131231150);
            helper.setTextColor(2131363073, Color.parseColor("#1A1A1A"));

        } else {
            helper.getView(2131362381).setVisibility(View.GONE);
            helper.setBackgroundRes(2131362472, 2131231151);
            helper.setTextColor(2131363073, Color.parseColor("#B3B3B3"));
        }
    }
}
