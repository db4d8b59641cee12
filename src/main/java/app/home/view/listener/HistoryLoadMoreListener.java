package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyHistoryView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import refresh.listener.b_2;

public class HistoryLoadMoreListener implements b_2 {
    /**
     * Only closes the load-more indicator; no further page is requested.
     */
    public HistoryLoadMoreListener(final MyHistoryView view) {}

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(500);
    }
}
