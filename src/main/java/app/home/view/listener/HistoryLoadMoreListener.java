/*
 * Answers a load-more gesture on the history list only by closing the footer after 500 ms; no
 * further page is requested.
 */
package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyHistoryView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class HistoryLoadMoreListener implements OnLoadMoreListener {
    public HistoryLoadMoreListener(final MyHistoryView view) {}

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(500);
    }
}
