/*
 * Handles a load-more gesture on the attention list by closing the footer after 500 ms and, while
 * the loader reports more data, asking it for the next batch.
 */
package app.home.view.listener;

import com.youku.laifeng.sdk.home.view.MyAttentionView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class AttentionLoadMoreListener implements OnLoadMoreListener {
    public final MyAttentionView view;

    public AttentionLoadMoreListener(final MyAttentionView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(500);
        final MyAttentionView.AttentionLoader loader = view.loader;
        final AttentionStateRefresher stateRefresher = new AttentionStateRefresher(view);
        // When hasMore is false no request is made and the footer simply closes.
        if (loader.hasMore) {
            loader.load(stateRefresher, true);
        }
    }
}
