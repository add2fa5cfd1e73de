package com.velbevo.ccp.mvp.ui.module.main.pass.coupon;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;

import java.util.List;

/**
 * Read-only rows for coupons that cannot be used, each with its reason. There is no selection or
 * click handling.
 */
public class ParkingCouponNotUseAdapter extends BaseQuickAdapter<RespParkingCouponList.ParkingCouponBean, BaseViewHolder> {
    public ParkingCouponNotUseAdapter(@Nullable List<RespParkingCouponList.ParkingCouponBean> data) {
        super(2131558576, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RespParkingCouponList.ParkingCouponBean item) {
        helper.setText(2131363016, item.getCouponName())
                .setText(2131363015, "减免" + item.getDerateHours() + "小时")
                .setText(2131363022, item.getValidStart() + "-" + item.getValidEnd())
                .setText(2131363109, item.getNoUseReason());
    }
}
