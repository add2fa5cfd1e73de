/*
 * Binds unusable parking coupons as read-only rows showing the name, the discount hours, the
 * validity range and the reason the coupon cannot be used; no clicks are handled.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.coupon;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;

import java.util.List;

public class ParkingCouponNotUseAdapter extends BaseQuickAdapter<RespParkingCouponList.ParkingCouponBean, BaseViewHolder> {
    public ParkingCouponNotUseAdapter(@Nullable List<RespParkingCouponList.ParkingCouponBean> data) {
        super(R.layout.item_parking_coupon_not_use, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RespParkingCouponList.ParkingCouponBean item) {
        // Hours are shown as "减免" plus the number plus "小时", so 2 gives "减免2小时"; validity joins
        // start and end with a hyphen.
        helper.setText(R.id.tv_coupon_name, item.getCouponName())
                .setText(R.id.tv_derate_hours, "减免" + item.getDerateHours() + "小时")
                .setText(R.id.tv_coupon_validity, item.getValidStart() + "-" + item.getValidEnd())
                .setText(R.id.tv_coupon_reason, item.getNoUseReason());
    }
}
