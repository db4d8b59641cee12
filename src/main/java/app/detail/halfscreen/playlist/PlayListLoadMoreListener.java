/*
 * Handles pull-up on the playlist card: an exhausted list only closes the footer and marks it as
 * having no more data, otherwise loadMore2 runs as a footer load, which repeats the same exhausted
 * check.
 */
package app.detail.halfscreen.playlist;

/**
 * 加载更多回调
 */
public class PlayListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final PlayListHalfScreenCard card;

    public PlayListLoadMoreListener(PlayListHalfScreenCard playListHalfScreenCard) {
        this.card = playListHalfScreenCard;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (card.listValue == null ? true : !card.listValue.isMore()) {
            card.refreshLayout.finishLoadMore();
            card.refreshLayout.setNoMoreData(true);
        } else {
            PlayListHalfScreenCard.loadMore2(card, true);
        }
    }
}
