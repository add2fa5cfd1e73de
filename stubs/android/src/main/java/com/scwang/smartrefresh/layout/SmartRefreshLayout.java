/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry
 * serves. Written from this project's callers, with the members they call.
 * Pull-to-refresh by touch is left out: autoRefresh() and autoLoadMore() start the same work.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout around one content view (its first child) that runs a refresh listener and a
 * load-more listener, each until the screen reports it finished.
 */
public class SmartRefreshLayout extends FrameLayout implements p.a.y.e.a.s.e.wbx.ps.RefreshEvent {

    /** Runs a refresh. */
    public interface OnRefreshListener {
        /** @param refreshLayout the layout that started the refresh */
        void onRefresh(SmartRefreshLayout refreshLayout);
    }

    /** Loads the next page. */
    public interface OnLoadMoreListener {
        /** @param refreshLayout the layout that started the load */
        void onLoadMore(SmartRefreshLayout refreshLayout);
    }

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetManually;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /** A layout made in code. */
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /** A layout inflated from XML. */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Enables or disables refreshing (on by default). */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Enables or disables loading more when the content is scrolled to its end (on by default). */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Sets the load-more listener; it also enables loading more unless
     * {@link #setEnableLoadMore} has set it.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetManually) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Enables or disables loading more (a screen turns it off after the last page). */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetManually = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Ends the running load; {@code success} false means the page failed. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    /** Ends the running refresh; {@code success} false means it failed. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }

    /** Ends the running refresh as a success. */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Starts a refresh, as pulling down would: runs the refresh listener unless refreshing is
     * disabled or a refresh or load is running.
     *
     * @return whether the listener ran
     */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts loading more, as pulling up would: runs the load-more listener unless loading more
     * is disabled or a refresh or load is running.
     *
     * @return whether the listener ran
     */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading || loadMoreListener == null) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /** Whether a refresh is running (started and not finished). */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Whether a load-more is running (started and not finished). */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() != 1) {
            return;
        }
        // The content view: scrolling it down to its end loads more when auto load-more is on.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled(recyclerView, dy);
                }
            });
        } else {
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onContentScrolled(v, y - oldY));
        }
    }

    private void onContentScrolled(View content, int dy) {
        if (enableAutoLoadMore && dy > 0 && !content.canScrollVertically(1)) {
            autoLoadMore();
        }
    }
}
