/*
 * Stand-in for hongyang's flowlayout-lib (com.zhy.view.flowlayout), which no registry serves.
 * Written from this project's callers, with the member names they call.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagFlowLayout}: one view per item, and the positions selected at first.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    final Set<Integer> preselected = new LinkedHashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /** The view of the tag at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions when the adapter is set on its layout. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) {
            preselected.add(position);
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
