package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyHistoryView;

import c.d0.a.b.b.i_2;
import refresh.listener.b_2;

public class HistoryLoadMoreListener implements b_2 {
    /**
     * Only closes the load-more indicator; no further page is requested.
     */
    public HistoryLoadMoreListener(final MyHistoryView view) {}

    @Override
    public void onLoadMore(final i_2 refreshLayout) {
        refreshLayout.finishLoadMore(500);
    }
}
