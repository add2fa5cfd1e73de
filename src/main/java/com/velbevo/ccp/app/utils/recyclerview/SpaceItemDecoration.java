/*
 * Adds a fixed pixel gap to the left and bottom of each RecyclerView item. Items at even layout
 * positions get no left gap.
 */
package com.velbevo.ccp.app.utils.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    public int space;

    public SpaceItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
   outRect.left=space;
   outRect.bottom=space;
   int pos=parent.getChildLayoutPosition(view);
   // Positions 0, 2 and 4 get left 0, while positions 1 and 3 keep left equal to space.
   if (pos%2==0){
       outRect.left=0;
   }
    }
}
