/*
 * Supplies notice titles from the public notices list to a RecyclerView, one layout_steward_notice
 * row per notice. The list must be assigned before the view asks for the item count.
 */
package com.velbevo.ccp.mvp.ui.helper.steward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.ccp.R;
import com.velbevo.ccp.mvp.model.bean.beans.SteNoticeBean;

import java.util.List;

public class SteFlipperAdapter extends RecyclerView.Adapter<SteFlipperAdapter.ItemViewHolder> {

    /**
     * Positions index this list directly. Replacing or changing it needs a notify call before the
     * view reflects it.
     */
    public List<SteNoticeBean> notices;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // position is always below getItemCount, so get stays in range while the list matches what
        // was last notified.
        SteNoticeBean notice = notices.get(position);
        holder.textView.setText(notice.getTitle());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_steward_notice, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws if notices is still null when the RecyclerView queries the count.
        return notices.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
        }
    }

}
