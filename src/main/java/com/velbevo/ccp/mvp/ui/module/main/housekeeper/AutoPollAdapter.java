/*
 * Feeds a list of messages to a RecyclerView, showing each message's notice title in a row. A list
 * of four or more messages is presented as an endless repeating sequence. getItemCount reports a
 * huge count in that case, and onBindViewHolder maps each position back into the list with a
 * modulo.
 */
package com.velbevo.ccp.mvp.ui.module.main.housekeeper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.PollItemViewHolder> {
    public final List<SteMessageBean> items;

    public AutoPollAdapter(List<SteMessageBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PollItemViewHolder holder, final int position) {
        // Wraps the position into the list: with 5 items, position 7 shows items.get(2). Binding
        // only happens when the count is non-zero, so the modulo never divides by zero.
        final SteMessageBean item = items.get(position % items.size());
        holder.textView.setText(item.getNoticeTitle());
    }

    @Override
    public PollItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_poll_layout_main, parent, false);
        return new PollItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Lists of 0 to 3 items report their real size and do not repeat. Larger lists report
        // Integer.MAX_VALUE so scrolling never reaches an end.
        if(items.size() != 0 && items.size() != 1 && items.size() != 2 && items.size() != 3) {
            return Integer.MAX_VALUE;
        } else {
            return items.size();
        }
    }

    public static class PollItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public PollItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_poll_title);
        }
    }
}
