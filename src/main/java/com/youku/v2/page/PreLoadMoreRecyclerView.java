package com.youku.v2.page;

public class PreLoadMoreRecyclerView extends com.youku.widget.YKRecyclerView {
    public com.youku.v2.page.PreLoadMoreRecyclerView.LoadMoreListener loadMoreListener;
    /** Whether the view is built ahead of time, while the app is idle. */
    public boolean preload;

    public PreLoadMoreRecyclerView(android.content.Context a0, boolean preload) {
        super(a0);
        this.preload = preload;
    }
    public PreLoadMoreRecyclerView(android.content.Context a0) {
        super(a0);
    }
    public PreLoadMoreRecyclerView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public boolean canLoadMore() {
        return false;
    }
    public static int getLastVisiblePosition(com.youku.v2.page.PreLoadMoreRecyclerView p0) {
        return 0;
    }
    public void loadMore() {
    }
    private boolean idleListenEnabled;
    public void setIdleListenEnabled(boolean p0) {
        this.idleListenEnabled = p0;
    }
    private Object onLoadMoreListener;
    public Object setOnLoadMoreListener(Object p0) {
        return null;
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
    public Object setPreloadThreshold(int p0) {
        return null;
    }

    public interface LoadMoreListener {
        void onReachBottom(int p0);
    }

    /**
     * Told when the list nears its end (onPreLoadMore with the last visible position, then
     * onLoadMore) and when its loading state changes; a listener overrides the calls it needs.
     */
    public interface OnLoadMoreListener {
        default void onPreLoadMore(int lastVisiblePosition) {
        }

        default void onLoadStateChanged(int state) {
        }

        default void onLoadMore() {
        }
    }
}
