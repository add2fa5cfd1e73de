/*
 * Shows a list of parking payment options with one selected at a time. The chosen row is tracked
 * in selectedPosition and mirrored in each bean's selected flag. The constructor seeds
 * selectedPosition from the flags. convert binds each row and attaches click handlers. A click
 * moves the selection, tells the registered listener which kind of payment was picked and redraws
 * the list. The listener must be set through setOnPayWaySelectedListener before any row is tapped,
 * because the handlers call it directly.
 */
package com.velbevo.ccp.mvp.ui.module.main.pass.parking;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.ParkingPayWayBean;

import java.util.List;

public class ParkingPayWayAdapter extends BaseQuickAdapter<ParkingPayWayBean, BaseViewHolder> {

    public final List<ParkingPayWayBean> payWays;
    /**
     * Index into payWays of the current choice; it stays 0 when no bean is flagged.
     */
    public int selectedPosition = 0;
    public OnPayWaySelectedListener listener;

    public interface OnPayWaySelectedListener {
        void onOrdinaryPaySelected();

        void onSpecialPaySelected();
    }

    public ParkingPayWayAdapter(@Nullable List<ParkingPayWayBean> data) {
        super(R.layout.item_parking_pay_way, data);
        this.payWays = data;

        // The last pay way flagged as selected becomes the current selection
        for (int i = 0; i < payWays.size(); i++) {
            if (payWays.get(i).getSelected()) {
                selectedPosition = i;
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ParkingPayWayBean item) {
        // This position is captured at bind time for the click handlers; the full refresh after
        // each click rebinds every row so the value stays current.
        int position = helper.getAdapterPosition();
        helper.setImageResource(R.id.iv_pay_way, item.getPayWayImg());
        helper.setText(R.id.tv_pay_way, item.getPayWayName());
        helper.setChecked(R.id.cb_pay_way, item.getSelected());
        // Hide the divider below the last item
        if (helper.getAdapterPosition() == payWays.size() - 1) {
            helper.getView(R.id.v_pay_way_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_pay_way_line).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.ll_pay_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old flag is cleared before the new one is set so exactly one bean stays
                // selected; tapping the already selected row clears and resets the same bean.
                payWays.get(selectedPosition).setSelected(false);
                selectedPosition = position;
                payWays.get(selectedPosition).setSelected(true);

                // Type 1 goes to onSpecialPaySelected, and every other type goes to
                // onOrdinaryPaySelected.
                if (payWays.get(selectedPosition).getPayWayType() == 1) {
                    listener.onSpecialPaySelected();
                } else {
                    listener.onOrdinaryPaySelected();
                }
                // Rebinds all rows so each checkbox reflects the updated flags.
                notifyDataSetChanged();
            }
        });
        // Tapping the checkbox itself runs the same selection steps as tapping the row.
        helper.getView(R.id.cb_pay_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWays.get(selectedPosition).setSelected(false);
                selectedPosition = position;
                payWays.get(selectedPosition).setSelected(true);

                if (payWays.get(selectedPosition).getPayWayType() == 1) {
                    listener.onSpecialPaySelected();
                } else {
                    listener.onOrdinaryPaySelected();
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setOnPayWaySelectedListener(OnPayWaySelectedListener l) {
        this.listener = l;
    }
}
