// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the pull-to-refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public interface RefreshLayout {
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    RefreshState getState();

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableRefresh(boolean enabled);

    void setFooterHeight(float heightDp);

    void setNoMoreData(boolean noMoreData);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);
}
