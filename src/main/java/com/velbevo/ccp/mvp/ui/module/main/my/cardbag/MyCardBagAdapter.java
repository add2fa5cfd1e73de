/*
 * Renders each card-bag entry in a list and lets one row at a time expand to show its details.
 * convert sets the value, unit, condition and suffix views by coupon type, joins the merchant
 * names and fills the validity and explanation texts. It then shows or hides the detail area
 * depending on whether this row is the selected one. The expand controls update the single
 * selectedPosition field and refresh the rows involved, and the use button and row container open
 * the coupon-use screen with the card's ids.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.cardbag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;
import com.welmebex.service.sdk.R;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;

public class MyCardBagAdapter extends BaseQuickAdapter<RespMyCardBagList.UserCardBagBean, BaseViewHolder> {

    /**
     * Adapter position of the one expanded row, or -1 when every row is collapsed; shared by all
     * bound holders.
     */
    private int selectedPosition = -1;

    public MyCardBagAdapter(int layoutResId, @Nullable List<RespMyCardBagList.UserCardBagBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RespMyCardBagList.UserCardBagBean data) {
        // Type 4 hides the use button with INVISIBLE, which keeps its space in the row, and the
        // container click below also ignores type 4.
        if (data.getCouponType() == 4){
            holder.getView(R.id.tv_go_use).setVisibility(View.INVISIBLE);
        }else {
            holder.getView(R.id.tv_go_use).setVisibility(View.VISIBLE);
        }

        List<String> merchantNames = data.getMerchantNames();
        StringBuilder builder = new StringBuilder();
        // Joins names with 、 and no trailing separator, e.g. [A, B] gives A、B.
        for (int j = 0; j < merchantNames.size(); j++) {
            builder.append(merchantNames.get(j));
            if (j < merchantNames.size() - 1) {
                builder.append("、");
            }
        }

        holder.setText(R.id.tv_coupon_name, data.getCouponName());

        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        TextView tvCondition = holder.getView(R.id.tv_coupon_condition);
        TextView tvSuffix = holder.getView(R.id.tv_value_suffix);

        // 1：满减卡 2：买赠卡 3：折扣卡 4：停车卡 5：体验卡 7：入场卡
        switch (data.getCouponType()){
            // Each listed case sets the visibility of the unit, condition and suffix views,
            // because rows are recycled and an earlier binding may have left them in another
            // state. For example, a type 1 row reused for type 2 must hide the unit and condition
            // again.
            case 1: //满减卡
                tvValue.setText(String.valueOf(data.getDerateAmount()));
                tvValue.setTextSize(28);
                tvUnit.setVisibility(View.VISIBLE);
                tvCondition.setVisibility(View.VISIBLE);
                tvSuffix.setVisibility(View.GONE);
                holder.setText(R.id.tv_go_use, "去使用");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.VISIBLE);


                // Status 1 shows the no-threshold text, and any other status shows the amount,
                // e.g. 50 gives 满50可用.
                if (data.getThreshoudsStatus() == 1){
                    holder.setText(R.id.tv_coupon_condition, "无门槛");
                }else {
                    holder.setText(R.id.tv_coupon_condition, "满" + data.getThreshoudsAmount() + "可用");
                }
                break;
            case 2: //买赠卡
                tvUnit.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
                tvSuffix.setVisibility(View.GONE);
                tvValue.setText("买" + data.getBuyCount() + "赠" + data.getFreeCount());
                tvValue.setTextSize(15);
                holder.setText(R.id.tv_go_use, "去使用");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.VISIBLE);
                break;
            case 3: //折扣卡
                tvUnit.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
                tvSuffix.setVisibility(View.VISIBLE);
                tvValue.setText(String.valueOf(data.getDiscount()));
                tvValue.setTextSize(28);
                holder.setText(R.id.tv_go_use, "去使用");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.VISIBLE);
                break;
            case 4: //停车卡
                tvUnit.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
                tvSuffix.setVisibility(View.GONE);
                tvValue.setText("减免" + data.getDerateHours() + "小时");
                tvValue.setTextSize(15);
                holder.setText(R.id.tv_go_use, "去使用");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.VISIBLE);
                break;
            case 5: //体验卡
                tvUnit.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
                tvSuffix.setVisibility(View.GONE);
                tvValue.setText(data.getGiveDesc());
                tvValue.setTextSize(15);
                holder.setText(R.id.tv_go_use, "去使用");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.VISIBLE);

                break;
            // Entry cards show a fixed label, relabel the button as sign-in and hide the merchant
            // line entirely.
            case 7: //入场券
                tvValue.setText("入场券");
                holder.setText(R.id.tv_go_use, "签到");
                holder.getView(R.id.tv_coupon_apply).setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
                tvSuffix.setVisibility(View.GONE);
                tvValue.setTextSize(15);
                break;
        }

        holder.setText(R.id.tv_coupon_invalid, data.getValidStart() + " - " + data.getValidEnd());

        // The merchant text is set even when type 7 has hidden that view.
        holder.setText(R.id.tv_coupon_apply, "适用店铺：\n" + builder.toString());
        holder.setText(R.id.tv_coupon_explain, "使用说明：\n" + data.getInstruction());

        // Rotation targets are absolute, so on every rebind the arrow animates over 500 ms to 180
        // degrees when expanded and back to 0 when collapsed.
        if (holder.getAdapterPosition() == selectedPosition){
            holder.getView(R.id.ll_sub_content).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_coupon_expand).animate().setDuration(500).rotation(180).start();
        }else {
            holder.getView(R.id.ll_sub_content).setVisibility(View.GONE);
            holder.getView(R.id.iv_coupon_expand).animate().setDuration(500).rotation(0).start();
        }

        // Example: with row 1 expanded, tapping row 3 saves 1 as the old position, selects 3 and
        // refreshes both rows; tapping row 3 again sets -1 and refreshes only row 3. The position
        // is read from the holder at click time, not captured at bind time.
        holder.getView(R.id.iv_coupon_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == selectedPosition){
                    selectedPosition = -1;
                    MyCardBagAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                }else {
                    int oldPosition = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();
                    MyCardBagAdapter.this.notifyItemChanged(oldPosition);
                    MyCardBagAdapter.this.notifyItemChanged(selectedPosition);
                }
            }
        });

        // A second tap target with the same toggle logic as the arrow; a change to one should be
        // mirrored in the other.
        holder.getView(R.id.v_click_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == selectedPosition){
                    selectedPosition = -1;
                    MyCardBagAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                }else {
                    int oldPosition = selectedPosition;
                    selectedPosition = holder.getAdapterPosition();
                    MyCardBagAdapter.this.notifyItemChanged(oldPosition);
                    MyCardBagAdapter.this.notifyItemChanged(selectedPosition);
                }
            }
        });

        holder.getView(R.id.tv_go_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 去使用
                // Both ids are passed as longs under the same extra names that CouponUseActivity
                // reads from its intent.
                RouterManager.getInstance().build("/my/card_use_coupon").withLong("userCardId", data.getUserCardId()).withLong("couponBaseId", data.getCouponBaseId()).navigation();
            }
        });

        holder.getView(R.id.rl_expand_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the hidden use button: parking cards do not open the use screen.
                if (data.getCouponType() == 4){
                    return;
                }
                RouterManager.getInstance().build("/my/card_use_coupon").withLong("userCardId", data.getUserCardId()).withLong("couponBaseId", data.getCouponBaseId()).navigation();
            }
        });

    }

}
