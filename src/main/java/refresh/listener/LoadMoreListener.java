/*
 * Callback that receives the RefreshLayout when load-more is requested.
 */
package refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface LoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
