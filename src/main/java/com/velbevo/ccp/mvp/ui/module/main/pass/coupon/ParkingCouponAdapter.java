/*
 * Binds usable parking coupons into rows that track two separate states. selectedPosition is the
 * row whose rules panel is open, or -1 when none is open. defaultPosition is the chosen coupon,
 * copied into each bean's isSelected flag, which sets the checkbox. Tapping the arrow or the rules
 * text opens or closes a panel and rebinds only the rows involved; tapping the row or its checkbox
 * moves the chosen flag, calls the listener and rebinds every row.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.coupon;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.response.RespParkingCouponList;

import java.util.List;

public class ParkingCouponAdapter extends BaseQuickAdapter<RespParkingCouponList.ParkingCouponBean, BaseViewHolder> {
    public ParkingCouponSelectListener selectListener;

    public int selectedPosition = -1;

    /**
     * Set by the constructor loop to the last flagged index, or left at 0 when no coupon is
     * flagged; ParkingCouponActivity reads it to restore the first choice.
     */
    public int defaultPosition = 0;
    public List<RespParkingCouponList.ParkingCouponBean> coupons;

    public ParkingCouponAdapter(@Nullable List<RespParkingCouponList.ParkingCouponBean> data) {
        super(R.layout.item_parking_coupon, data);
        coupons = data;
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getIsSelected()) {
                defaultPosition = i;
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, RespParkingCouponList.ParkingCouponBean item) {
        // A one-element array, so the click listeners below can read the position taken when this
        // row was bound.
        final int[] position = {helper.getAdapterPosition()};
        helper.setChecked(R.id.cb_coupon_select, item.getIsSelected());
         helper.setText(R.id.tv_coupon_name, item.getCouponName())
                .setText(R.id.tv_derate_hours, "减免" + item.getDerateHours() + "小时")
                .setText(R.id.tv_coupon_validity, item.getValidStart() + "-" + item.getValidEnd())
                .setText(R.id.tv_coupon_instruction, item.getInstruction());

        // Rebinding redraws the arrow: it turns to 180 degrees over 500 ms on the open row and
        // back to 0 on the others.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.ll_coupon_rules).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_coupon_arrow).animate().setDuration(500).rotation(180).start();
        } else {
            helper.getView(R.id.ll_coupon_rules).setVisibility(View.GONE);
            helper.getView(R.id.iv_coupon_arrow).animate().setDuration(500).rotation(0).start();
        }

        helper.getView(R.id.iv_coupon_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (helper.getAdapterPosition() == selectedPosition) {
                    selectedPosition = -1;
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    // Both rows are rebound: with row 2 open, a tap on row 4 sets selectedPosition
                    // to 4, then rebinds row 2 to close it and row 4 to open it.
                    int oldPosition = selectedPosition;
                    selectedPosition = helper.getAdapterPosition();
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);
                }
            }
        });
        helper.getView(R.id.tv_coupon_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("使用规则", "点击了使用规则");
                if (helper.getAdapterPosition() == selectedPosition) {
                    selectedPosition = -1;
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    int oldPosition = selectedPosition;
                    selectedPosition = helper.getAdapterPosition();
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);
                }
            }
        });

        helper.getView(R.id.ll_coupon_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the flag on the previously chosen bean before flagging the tapped one.
                // With coupon 0 chosen, a tap on row 3 clears bean 0, sets defaultPosition to 3
                // and flags bean 3; notifyDataSetChanged then rebinds every checkbox from the
                // flags.
                coupons.get(defaultPosition).setIsSelected(false);
                defaultPosition = position[0];
                coupons.get(defaultPosition).setIsSelected(true);
                // selectListener must be set through setOnParkingCouponSelected before the first
                // tap, because it is called here without a null check.
                selectListener.onCouponSelected(item.getUserCardId(), item.getDerateHours());
                notifyDataSetChanged();
            }
        });

        helper.getView(R.id.cb_coupon_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coupons.get(defaultPosition).setIsSelected(false);
                defaultPosition = position[0];
                coupons.get(defaultPosition).setIsSelected(true);
                selectListener.onCouponSelected(item.getUserCardId(), item.getDerateHours());
                notifyDataSetChanged();
            }
        });
    }

    public interface ParkingCouponSelectListener {
        void onCouponSelected(Long userCardId, int discountHours);
    }

    public void setOnParkingCouponSelected(ParkingCouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
