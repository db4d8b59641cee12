package refresh.listener;

import refresh.layout.RefreshLayout;

/**
 * Called when the layout starts a refresh.
 */
public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
