/*
 * Pull-up handler that asks for the next page only while the card's session node reports more
 * data.
 */
package detail.halfscreen.card;

import com.youku.arch.v2.core.Node;
import com.youku.utils.ToastUtil;

/**
 * Requests the next page, or stops loading when there is no more data.
 */
public class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    public final RefreshableTeldaVan card;

    public LoadMoreListener(RefreshableTeldaVan card) {
        this.card = card;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        Node node = card.sessionNode;
        // With no session node, or none left to load, it ends the load, marks no more data and
        // shows a toast without sending a request.
        if (node == null || !node.isMore()) {
            card.refreshLayout.finishLoadMore();
            card.refreshLayout.setNoMoreData(true);
            ToastUtil.showToast(card.refreshLayout.getContext(), "没有更多啦");
            return;
        }

        // true makes requestPage load the next page rather than refresh.
        RefreshableTeldaVan.requestPage(card, true);
    }

}
