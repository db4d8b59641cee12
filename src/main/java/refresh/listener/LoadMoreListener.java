package refresh.listener;

import refresh.layout.RefreshLayout;

/**
 * Called when the layout asks for the next page of content.
 */
public interface LoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
