/*
 * Stand-in for hongyang's flowlayout-lib (com.zhy.view.flowlayout), which no registry serves.
 * Written from this project's callers, with the member names they call.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A flow of tags of which one at a time is selected: tapping a tag selects it (in place of the
 * one before), tapping the selected tag clears the selection; each change is reported.
 */
public class TagFlowLayout extends FlowLayout {

    /** Hears the selected positions after each tap. */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's tags, with its preselected positions selected. */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.preselected);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = view(adapter, i);
            int position = i;
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
    }

    private <T> View view(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void toggle(int position) {
        if (!selected.remove(position)) {
            selected.clear();
            selected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (listener != null) {
            listener.onSelected(new LinkedHashSet<>(selected));
        }
    }
}
