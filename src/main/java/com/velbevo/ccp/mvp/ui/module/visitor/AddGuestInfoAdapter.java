/*
 * Shows each invitee in a list row with name and phone. Taps on a row's delete icon go to a single
 * listener, which receives the row's current adapter position.
 */
package com.velbevo.ccp.mvp.ui.module.visitor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmebex.service.sdk.R;
import com.velbevo.ccp.mvp.model.bean.request.ReqVisitorInvitation;

import java.util.List;

/**
 * 邀请函-邀请人信息-适配器
 */
public class AddGuestInfoAdapter extends BaseQuickAdapter<ReqVisitorInvitation.InviteListBean, BaseViewHolder> {

    /**
     * Must be set through setOnGuestInfoItemClickListener before any delete icon is tapped,
     * because dispatchItemClick calls it without a null check.
     */
    public GuestInfoItemClickListener itemClickListener;

    public interface GuestInfoItemClickListener {
        void onItemClick(int position);
    }

    public void setOnGuestInfoItemClickListener(GuestInfoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public AddGuestInfoAdapter(int layoutResId, List<ReqVisitorInvitation.InviteListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReqVisitorInvitation.InviteListBean item) {
        helper.setText(R.id.tvGuestName, item.getInviterName());
        helper.setText(R.id.tvGuestMobile, item.getInviterPhone());
        // Rows are recycled, so the click listener is set again on each bind, and the item itself
        // is not captured in it.
        helper.getView(R.id.ic_delete).setOnClickListener(view -> AddGuestInfoAdapter.this.dispatchItemClick(helper, view));
    }

    private void dispatchItemClick(BaseViewHolder helper, View view) {
        // The position is read at tap time, not bind time, so it follows later inserts and
        // removals. A row already being removed has no position and is ignored.
        int position = helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        itemClickListener.onItemClick(position);
    }
}
