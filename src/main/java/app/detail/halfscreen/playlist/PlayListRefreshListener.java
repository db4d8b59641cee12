package app.detail.halfscreen.playlist;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉加载回调: a header pull loads the videos before the list.
 */
public class PlayListRefreshListener implements OnRefreshListener {
    public final PlayListHalfScreenCard card;

    public PlayListRefreshListener(PlayListHalfScreenCard card) {
        this.card = card;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        PlayListHalfScreenCard.loadMore2(card, false);
    }
}
