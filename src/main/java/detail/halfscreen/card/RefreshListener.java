/*
 * Pull-down handler that asks the card for a refresh page, or turns refreshing off when canRefresh
 * is false.
 */
package detail.halfscreen.card;

import com.youku.utils.ToastUtil;

/**
 * Requests a refresh, or turns refreshing off when the card cannot refresh.
 */
public class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    public final RefreshableTeldaVan card;

    public RefreshListener(RefreshableTeldaVan card) {
        this.card = card;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (!card.canRefresh()) {
            // finishRefresh(1000) ends the refresh after 1000 ms, and refreshing is then disabled,
            // so later pulls do nothing until it is enabled again.
            card.refreshLayout.finishRefresh(1000);
            card.refreshLayout.setEnableRefresh(false);
            ToastUtil.showToast(card.refreshLayout.getContext(), "没有更多啦");
            return;
        }

        // false makes requestPage refresh rather than load the next page.
        RefreshableTeldaVan.requestPage(card, false);
    }

}
