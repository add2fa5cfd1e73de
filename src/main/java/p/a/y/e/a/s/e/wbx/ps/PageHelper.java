package p.a.y.e.a.s.e.wbx.ps;

import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: a RecyclerView with its adapter inside a SwipeRefreshLayout. Pulling down asks
 * the screen for the first page, scrolling to the end asks for the next one while the last page
 * came full; the screen hands each page back with {@link #setData} (first page) or
 * {@link #addData} (later pages), or reports a failed load. Built with {@link Builder} (or
 * {@link PagedListBuilder}), whose setters go by two sets of names.
 *
 * @param <T> the item type
 */
public class PageHelper<T> {

    /** Asked for the first page. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @SuppressWarnings("rawtypes")
    private final BaseQuickAdapter adapter;
    private final SwipeRefreshLayout refreshLayout;
    private final int pageSize;
    private final OnLoadMoreListener onLoadMore;
    private boolean loading;
    private boolean hasMore;

    private PageHelper(Builder<T> builder) {
        adapter = builder.adapter;
        refreshLayout = builder.refreshLayout;
        pageSize = builder.pageSize;
        onLoadMore = builder.onLoadMore;
        RecyclerView recyclerView = builder.recyclerView;
        if (builder.layoutManager != null) {
            recyclerView.setLayoutManager(builder.layoutManager);
        }
        if (builder.dividerColor != null) {
            GradientDrawable line = new GradientDrawable();
            line.setColor(builder.dividerColor);
            line.setSize(0, 1);
            DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(line);
            recyclerView.addItemDecoration(divider);
        }
        if (builder.onItemClick != null) {
            adapter.setOnItemClickListener(builder.onItemClick);
        }
        if (builder.onItemChildClick != null) {
            adapter.setOnItemChildClickListener(builder.onItemChildClick);
        }
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            if (builder.refreshColor != null) {
                refreshLayout.setColorSchemeColors(builder.refreshColor);
            }
            OnRefreshListener onRefresh = builder.onRefresh;
            refreshLayout.setOnRefreshListener(() -> {
                if (onRefresh != null) {
                    loading = true;
                    onRefresh.onRefresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (!loading && hasMore && onLoadMore != null) {
            loading = true;
            onLoadMore.onLoadMore();
        }
    }

    /** The first page: replaces the list (null means empty). */
    @SuppressWarnings("unchecked")
    public void setData(List<T> data) {
        List<T> page = data == null ? new ArrayList<>() : data;
        adapter.setNewData(page);
        pageLoaded(page);
    }

    /** Same as {@link #setData}. */
    public void setNewData(List<T> data) {
        setData(data);
    }

    /** A later page: appended to the list (null means empty). */
    @SuppressWarnings("unchecked")
    public void addData(List<T> data) {
        List<T> page = data == null ? new ArrayList<>() : data;
        adapter.addData(page);
        pageLoaded(page);
    }

    /** Same as {@link #addData}. */
    public void appendData(List<T> data) {
        addData(data);
    }

    private void pageLoaded(List<T> page) {
        hasMore = page.size() >= pageSize;
        finishLoading(null);
    }

    /** Ends the refresh or load-more under way (the argument is not used). */
    public void finishLoading(Object unused) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** A page could not be loaded: ends the refresh or load-more under way. */
    public void loadFailed(Object unused) {
        finishLoading(unused);
    }

    /** Same as {@link #loadFailed}. */
    public void onLoadFailed(Object unused) {
        finishLoading(unused);
    }

    /**
     * Builds a {@link PageHelper}. Each setter has a "setX" name and a short name; the recycler
     * view and the adapter are required.
     *
     * @param <T> the item type
     */
    public static class Builder<T> {
        private RecyclerView recyclerView;
        private int pageSize = 10;
        private SwipeRefreshLayout refreshLayout;
        private Integer refreshColor;
        private Integer dividerColor;
        private RecyclerView.LayoutManager layoutManager;
        @SuppressWarnings("rawtypes")
        private BaseQuickAdapter adapter;
        private OnRefreshListener onRefresh;
        private OnLoadMoreListener onLoadMore;
        private BaseQuickAdapter.OnItemClickListener onItemClick;
        private BaseQuickAdapter.OnItemChildClickListener onItemChildClick;

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> recyclerView(RecyclerView recyclerView) {
            return setRecyclerView(recyclerView);
        }

        /** Rows a page (10 by default): a shorter page is the last one. */
        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> pageSize(int pageSize) {
            return setPageSize(pageSize);
        }

        public Builder<T> setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public Builder<T> refreshLayout(SwipeRefreshLayout refreshLayout) {
            return setRefreshLayout(refreshLayout);
        }

        public Builder<T> swipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
            return setRefreshLayout(refreshLayout);
        }

        /** Colour (a value, not a resource) of the refresh spinner. */
        public Builder<T> setRefreshColor(int color) {
            this.refreshColor = color;
            return this;
        }

        public Builder<T> refreshColor(int color) {
            return setRefreshColor(color);
        }

        /** Draws a one-pixel line of this colour (a value) between rows. */
        public Builder<T> dividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> layoutManager(RecyclerView.LayoutManager layoutManager) {
            return setLayoutManager(layoutManager);
        }

        public Builder<T> setAdapter(BaseQuickAdapter<?, ?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> adapter(BaseQuickAdapter<?, ?> adapter) {
            return setAdapter(adapter);
        }

        /** Asked for the first page when the list is pulled down. */
        public Builder<T> setOnRefreshListener(OnRefreshListener listener) {
            this.onRefresh = listener;
            return this;
        }

        public Builder<T> onRefresh(OnRefreshListener listener) {
            return setOnRefreshListener(listener);
        }

        /** Asked for the next page when the list is scrolled to its end. */
        public Builder<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
            this.onLoadMore = listener;
            return this;
        }

        public Builder<T> onLoadMore(OnLoadMoreListener listener) {
            return setOnLoadMoreListener(listener);
        }

        public Builder<T> setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
            this.onItemClick = listener;
            return this;
        }

        public Builder<T> onItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
            return setOnItemClickListener(listener);
        }

        public Builder<T> setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
            this.onItemChildClick = listener;
            return this;
        }

        public Builder<T> onItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
            return setOnItemChildClickListener(listener);
        }

        public Builder<T> itemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
            return setOnItemChildClickListener(listener);
        }

        /** Wires the views and returns the helper. */
        public PageHelper<T> build() {
            return new PageHelper<>(this);
        }
    }

    /** The same builder under the name the coupon lists use. */
    public static class PagedListBuilder<T> extends Builder<T> {
    }
}
