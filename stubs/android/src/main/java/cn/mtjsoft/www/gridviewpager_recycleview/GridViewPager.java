/*
 * Stand-in for GridViewPager (cn.mtjsoft.www.gridviewpager_recycleview, the "GridPager"
 * project), which no registry serves. Written from this project's caller, with the members it
 * calls. It lays all items out as one grid instead of swiping pages.
 */
package cn.mtjsoft.www.gridviewpager_recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

/**
 * A grid of items, five to a row, each an icon over a label. The items are bound by the loader
 * ({@link #setImageTextLoaderInterface}) when {@link #show} shows them, and a tap reports the
 * item's index ({@link #setGridItemClickListener}).
 */
public class GridViewPager extends LinearLayout {

    /** Items in one row. */
    private static final int COLUMNS = 5;

    /** Binds one item's views. */
    public interface ImageTextLoaderInterface {
        /** Fills the icon and label of the item at {@code position}. */
        void displayImageText(ImageView imageView, TextView textView, int position);
    }

    /** Hears item taps. */
    public interface GridItemClickListener {
        /** @param position the index of the tapped item */
        void click(int position);
    }

    private int count;
    private ImageTextLoaderInterface loader;
    private GridItemClickListener clickListener;

    /** A grid made in code. */
    public GridViewPager(Context context) {
        this(context, null);
    }

    /** A grid inflated from XML. */
    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Sets how many items the grid shows. */
    public GridViewPager setDataAllCount(int itemCount) {
        count = itemCount;
        return this;
    }

    /** Sets the loader that binds each item's icon and label. */
    public GridViewPager setImageTextLoaderInterface(ImageTextLoaderInterface imageTextLoader) {
        loader = imageTextLoader;
        return this;
    }

    /** Sets the listener told which item was tapped. */
    public GridViewPager setGridItemClickListener(GridItemClickListener itemClickListener) {
        clickListener = itemClickListener;
        return this;
    }

    /** Builds the grid: one cell per item, each bound by the loader. */
    public void show() {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(makeCell(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Empty places keep the last row's cells in their columns.
        for (int i = count; row != null && i % COLUMNS != 0; i++) {
            row.addView(new Space(getContext()), new LayoutParams(0, 0, 1f));
        }
    }

    private View makeCell(int position) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        cell.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(icon, new LayoutParams(dp(40), dp(40)));
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(4);
        cell.addView(label, labelParams);
        if (loader != null) {
            loader.displayImageText(icon, label, position);
        }
        cell.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.click(position);
            }
        });
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
