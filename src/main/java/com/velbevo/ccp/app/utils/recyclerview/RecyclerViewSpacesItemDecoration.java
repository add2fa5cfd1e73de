/*
 * Spaces the items of a RecyclerView laid out by a StaggeredGridLayoutManager and converts a dp
 * gap to pixels on every offset request. Each item gets half the gap on its left and on its right
 * and the full gap below. Two neighbouring columns therefore show one full gap between them.
 */
package com.velbevo.ccp.app.utils.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public float space;
    public final Context context;

    /**
     * space is stored in dp and is converted only in getItemOffsets.
     */
    public RecyclerViewSpacesItemDecoration(Context context, float space,int spanCount) {
        this.context=context;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The cast requires a StaggeredGridLayoutManager. Any other LayoutParams type throws
        // ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();        //获取该 item 在列的位置
        final int spanIndex = layoutParams.getSpanIndex();

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // For example, space 10 at density 2.0 gives dd 20, so left and right each get 10 px and
        // the bottom gets 20 px. The int cast drops fractions, and halving an odd dd loses one
        // pixel.
        int dd=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, metric);
        // 设置左右的间距
        outRect.left=outRect.right=dd / 2;
        // 设置底部的间距
        outRect.bottom = dd;
    }
}
