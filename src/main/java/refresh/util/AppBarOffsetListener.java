/*
 * Turns AppBarLayout collapse offsets into enable flags for refresh and load-more.
 */
package refresh.util;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import refresh.listener.OffsetListener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 处理AppBar的折叠事件, 是否启用刷新和加载更多
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final OffsetListener offsetListener;
    public final RefreshLayout refreshLayout;

    public AppBarOffsetListener(OffsetListener offsetListener, RefreshLayout refreshLayout) {
        this.offsetListener = offsetListener;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout offsets run from 0 down to minus the scroll range, so refresh is on only
        // when fully expanded and load-more only when fully collapsed and already allowed; e.g.
        // range 300 at offset -300 gives 0 and enables load-more.
        offsetListener.setEnabledState(verticalOffset >= 0,
                refreshLayout.isEnableLoadMore() && appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
    }
}
