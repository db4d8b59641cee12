package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyAttentionView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AttentionRefreshListener implements OnRefreshListener {
    public final MyAttentionView view;

    public AttentionRefreshListener(final MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(500);

        // refresh() resets page to 1 and hasMore to true, so a list that had reached its end can be
        // fetched again; a request still in flight is dropped.
        view.refresh();
    }
}
