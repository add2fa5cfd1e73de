package com.fenretix.sdk.wepay.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.common.utils.function.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the rows: {@link #setData} replaces them and redraws, each
 * row is drawn by its holder's {@link BaseViewHolder#bind}.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.BaseViewHolder<T>>
        extends RecyclerView.Adapter<VH> {

    private final List<T> mData = new ArrayList<>();

    /** Shows rows (copied); null shows none. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The rows shown. */
    public List<T> getData() {
        return mData;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(mData.get(position), row -> notifyItemChanged(mData.indexOf(row)), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Draws one row. */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /** Draws {@code bean} at {@code position}; {@code itemClick} redraws a row. */
        public abstract void bind(@NonNull T bean, @NonNull Consumer<T> itemClick, int position);

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
