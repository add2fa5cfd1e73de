package com.velbevo.ccp.mvp.ui.module.main.pass.parking;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.ccp.mvp.model.bean.beans.ParkingPayWayBean;

import java.util.List;

/**
 * Single-choice list of pay ways. selectedPosition indexes payWays, and after any click the bean
 * at that index is flagged selected.
 */
public class ParkingPayWayAdapter extends BaseQuickAdapter<ParkingPayWayBean, BaseViewHolder> {

    public final List<ParkingPayWayBean> payWays;
    public int selectedPosition = 0;
    public OnPayWaySelectedListener listener;

    public interface OnPayWaySelectedListener {
        void onOrdinaryPaySelected();

        void onSpecialPaySelected();
    }

    public ParkingPayWayAdapter(@Nullable List<ParkingPayWayBean> data) {
        super(2131558577, data);
        // payWays is the same list object that was passed in, so the selection flags set by clicks
        // are written into the caller's beans.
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
        int position = helper.getAdapterPosition();
        helper.setImageResource(2131362395, item.getPayWayImg());
        helper.setText(2131363122, item.getPayWayName());
        helper.setChecked(2131362013, item.getSelected());
        // Hide the divider below the last item
        if (helper.getAdapterPosition() == payWays.size() - 1) {
            helper.getView(2131363228).setVisibility(View.GONE);
        } else {
            helper.getView(2131363228).setVisibility(View.VISIBLE);
        }
        helper.getView(2131362773).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the old flag before setting the new one. If the same row is clicked again,
                // the reverse order would leave it unflagged.
                payWays.get(selectedPosition).setSelected(false);
                selectedPosition = position;
                payWays.get(selectedPosition).setSelected(true);

                // Pay way type 1 goes to the special-pay callback; every other type goes to the
                // ordinary one.
                if (payWays.get(selectedPosition).getPayWayType() == 1) {
                    listener.onSpecialPaySelected();
                } else {
                    listener.onOrdinaryPaySelected();
                }
                // A full refresh redraws the previously checked row as unchecked.
                notifyDataSetChanged();
            }
        });
        // The check box repeats the row's click handling, so tapping either one selects the same
        // way.
        helper.getView(2131362013).setOnClickListener(new View.OnClickListener() {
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
