/*
 * Restarts the home feed engine on pull-to-refresh, then closes the refresh indicator after 500
 * ms, whatever the engine's request does.
 */
package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.HomeNativeView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HomeRefreshListener implements OnRefreshListener {
    public final HomeNativeView view;

    public HomeRefreshListener(final HomeNativeView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        view.feedPanel.engine.refresh();
        refreshLayout.finishRefresh(500);
    }
}
