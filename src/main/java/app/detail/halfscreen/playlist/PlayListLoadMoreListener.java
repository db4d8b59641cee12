package app.detail.halfscreen.playlist;

/**
 * 加载更多回调
 */
public class PlayListLoadMoreListener implements c.d0.a.b.e.b_2 {
    public final PlayListHalfScreenCard card;

    public PlayListLoadMoreListener(PlayListHalfScreenCard playListHalfScreenCard) {
        this.card = playListHalfScreenCard;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Footer pull: with no further pages the footer closes here, even while a load is in
        // progress.
        if (card.listValue == null ? true : !card.listValue.isMore()) {
            card.refreshLayout.finishLoadMore_2();
            card.refreshLayout.setNoMoreData_2(true);
        } else {
            PlayListHalfScreenCard.loadMore2(card, true);
        }
    }
}
