/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
 * registry serves. Written from this project's callers: only the members they use.
 */
package com.chad.library.adapter.base.entity;

/** An item that tells {@code BaseMultiItemQuickAdapter} which row layout it needs. */
public interface MultiItemEntity {

    /** The row type, mapped to a layout by the adapter's addItemType. */
    int getItemType();
}
