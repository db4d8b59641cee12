/*
 * Reloads the history view on pull-to-refresh.
 */
package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyHistoryView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HistoryRefreshListener implements OnRefreshListener {
    public final MyHistoryView view;

    public HistoryRefreshListener(final MyHistoryView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The indicator is told to close after 500 ms before the reload starts, so it does not
        // wait for the response.
        refreshLayout.finishRefresh(500);
        view.refresh();
    }
}
