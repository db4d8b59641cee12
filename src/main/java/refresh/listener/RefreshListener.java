/*
 * Callback that receives the RefreshLayout when a refresh is requested.
 */
package refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
