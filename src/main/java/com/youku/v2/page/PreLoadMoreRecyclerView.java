package com.youku.v2.page;

public class PreLoadMoreRecyclerView extends com.youku.widget.YKRecyclerView {
    public com.youku.v2.page.PreLoadMoreRecyclerView.LoadMoreListener loadMoreListener;
    /** Whether the view is built ahead of time, while the app is idle. */
    public boolean preload;

    public PreLoadMoreRecyclerView(android.content.Context a0, boolean preload) {
        this(a0);
        this.preload = preload;
    }
    public PreLoadMoreRecyclerView(android.content.Context a0) {
        super(a0);
        addOnScrollListener(new app.channel.loader.PreLoadMoreScrollListener(this));
    }
    public PreLoadMoreRecyclerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
        addOnScrollListener(new app.channel.loader.PreLoadMoreScrollListener(this));
    }
    /** Whether the last visible item is within the preload threshold of the list's end. */
    public boolean canLoadMore() {
        return getAdapter() != null && getLastVisiblePosition(this) >= getAdapter().getItemCount() - 1 - preloadThreshold;
    }
    /** The adapter position of the list's last laid-out child, or -1 with none. */
    public static int getLastVisiblePosition(com.youku.v2.page.PreLoadMoreRecyclerView p0) {
        int count = p0.getChildCount();
        return count == 0 ? NO_POSITION : p0.getChildAdapterPosition(p0.getChildAt(count - 1));
    }
    public void loadMore() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }
    private boolean idleListenEnabled;
    public void setIdleListenEnabled(boolean p0) {
        this.idleListenEnabled = p0;
    }
    private OnLoadMoreListener onLoadMoreListener;
    public void setOnLoadMoreListener(OnLoadMoreListener p0) {
        this.onLoadMoreListener = p0;
        this.loadMoreListener = p0;
    }
    private java.util.ArrayList onScrollWhiteList;
    public void setOnScrollWhiteList(java.util.ArrayList p0) {
        this.onScrollWhiteList = p0;
    }
    private int perfMode;
    public void setPerfMode(int p0) {
        this.perfMode = p0;
    }
    private int preloadThreshold;
    public void setPreloadThreshold(int p0) {
        this.preloadThreshold = p0;
    }

    public interface LoadMoreListener {
        void onReachBottom(int p0);
    }

    /**
     * Told when the list settles near its end (onLoadMore), when it reaches its last item
     * (onPreLoadMore with that position) and when its loading state changes; a listener overrides
     * the calls it needs.
     */
    public interface OnLoadMoreListener extends LoadMoreListener {
        default void onPreLoadMore(int lastVisiblePosition) {
        }

        @Override
        default void onReachBottom(int lastVisiblePosition) {
            onPreLoadMore(lastVisiblePosition);
        }

        default void onLoadStateChanged(int state) {
        }

        default void onLoadMore() {
        }
    }
}
