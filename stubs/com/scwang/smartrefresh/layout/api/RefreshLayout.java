// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the pull-to-refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    RefreshState getState();

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enabled);
}
