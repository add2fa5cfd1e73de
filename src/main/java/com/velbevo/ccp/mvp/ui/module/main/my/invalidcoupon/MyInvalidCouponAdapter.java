/*
 * Binds each past coupon to a row. The status label comes from the page's type; the value text is
 * chosen by the coupon's own type; the row also shows the validity period, merchant names and
 * instructions. Only one row at a time has its instruction panel open. selectedPosition holds that
 * row, or -1 for none. A tap on the arrow or on the instruction text toggles it and redraws the
 * affected rows through notifyItemChanged, which calls convert again.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.invalidcoupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.welmebex.service.sdk.R;

import java.util.List;

/**
 * 废弃的优惠券列表适配器
 */
public class MyInvalidCouponAdapter extends BaseQuickAdapter<RespMyCardBagList.UserCardBagBean,
        BaseViewHolder> {
    /**
     * Adapter position of the row whose instructions are open; -1 means none is open.
     */
    public int selectedPosition = -1;
    /**
     * Page type from the fragment: 1 sets the label "已使用" and 2 sets "已失效"; other values leave the
     * label text untouched.
     */
    public int couponType;

    public MyInvalidCouponAdapter(int layoutResId, @Nullable List<RespMyCardBagList.UserCardBagBean> data, int couponType) {
        super(layoutResId, data);
        this.couponType = couponType;
    }

    @Override
    public void convert(BaseViewHolder helper, RespMyCardBagList.UserCardBagBean item) {
        if (couponType == 1) {
            helper.setText(R.id.tv_invalid_coupon_type, "已使用");
        } else if (couponType == 2) {
            helper.setText(R.id.tv_invalid_coupon_type, "已失效");
        }
        int couponType;
        List<String> merchantNames = item.getMerchantNames();
        // Joins the merchant names with commas and no comma after the last one, so ["A","B","C"]
        // becomes "A,B,C" and an empty list becomes "".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < merchantNames.size(); i++) {
            names.append(merchantNames.get(i));
            if (i < (merchantNames.size() - 1)) {
                names.append(",");
            }
        }
        helper.setText(R.id.tv_coupon_name, item.getCouponName());
        TextView tvMoneyContent = helper.getView(R.id.tv_money_content);
        TextView tvMoneyUnit = helper.getView(R.id.tv_money_unit);
        TextView tvUseCondition = helper.getView(R.id.tv_use_condition);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        // From here couponType is the coupon's own type from the item, not the page type held in
        // the field.
        couponType = item.getCouponType();

        // Type 1 shows the amount with unit and condition, 2 "买x赠y", 3 the discount with its
        // label, 4 the derated hours, 5 the give description. Other types leave these views as a
        // recycled row last had them.
        switch (couponType) {
            case 1:
                tvMoneyContent.setText(String.valueOf(item.getDerateAmount()));
                tvMoneyContent.setTextSize(28);
                tvMoneyUnit.setVisibility(View.VISIBLE);
                tvUseCondition.setVisibility(View.VISIBLE);
                tvDiscount.setVisibility(View.GONE);
                // Threshold status 1 shows "无门槛"; any other status shows the threshold amount, so
                // an amount of 50 gives "满50可用".
                if (item.getThreshoudsStatus() == 1) {
                    helper.setText(R.id.tv_use_condition, "无门槛");
                } else {
                    helper.setText(R.id.tv_use_condition, "满" + item.getThreshoudsAmount() + "可用");
                }
                break;
            case 2:
                tvMoneyContent.setText("买" + item.getBuyCount() + "赠" + item.getFreeCount());
                tvMoneyContent.setTextSize(15);
                tvMoneyUnit.setVisibility(View.GONE);
                tvUseCondition.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                break;
            case 3:
                tvMoneyContent.setText(String.valueOf(item.getDiscount()));
                tvMoneyContent.setTextSize(28);
                tvMoneyUnit.setVisibility(View.GONE);
                tvUseCondition.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvMoneyContent.setText("减免" + item.getDerateHours() + "小时");
                tvMoneyContent.setTextSize(15);
                tvMoneyUnit.setVisibility(View.GONE);
                tvUseCondition.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                break;
            case 5:
                tvMoneyContent.setText(item.getGiveDesc());
                tvMoneyContent.setTextSize(15);
                tvMoneyUnit.setVisibility(View.GONE);
                tvUseCondition.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                break;
            default:
        }
        helper.setText(R.id.tv_end_time, item.getValidStart() + " - " + item.getValidEnd());
        helper.setText(R.id.tv_coupon_usable_shops, "适用店铺：\n" + names.toString());
        helper.setText(R.id.tv_use_instruction, "使用说明：\n" + item.getInstruction());
        // The open state is derived only from selectedPosition on each bind, so a recycled view is
        // always reset. The arrow turns to 180 degrees over 500 ms when open and back to 0 when
        // closed.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.cl_instruction_coupon).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_instruction_arrow).animate()
                    .setDuration(500)
                    .rotation(180)
                    .start();
        } else {
            helper.getView(R.id.cl_instruction_coupon).setVisibility(View.GONE);
            helper.getView(R.id.iv_instruction_arrow).animate()
                    .setDuration(500)
                    .rotation(0)
                    .start();
        }
        // The listener is set again on each bind and reads getAdapterPosition at tap time, so it
        // uses the row's current position rather than the one at bind time.
        helper.getView(R.id.iv_instruction_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row closes it. Tapping another row moves the selection: with
                // row 2 open, a tap on row 5 sets selectedPosition to 5 and redraws rows 2 and 5.
                if (helper.getAdapterPosition() == selectedPosition) {
                    selectedPosition = -1;
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    final int previousItem = selectedPosition;
                    selectedPosition = helper.getAdapterPosition();
                    notifyItemChanged(previousItem);
                    notifyItemChanged(selectedPosition);
                }
            }
        });
        // Same toggle as the arrow, so either control opens or closes the panel.
        helper.getView(R.id.tv_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getAdapterPosition() == selectedPosition) {
                    selectedPosition = -1;
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    final int previousItem = selectedPosition;
                    selectedPosition = helper.getAdapterPosition();
                    notifyItemChanged(previousItem);
                    notifyItemChanged(selectedPosition);
                }
            }
        });
    }
}
