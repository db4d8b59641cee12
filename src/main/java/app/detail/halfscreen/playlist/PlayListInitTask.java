package app.detail.halfscreen.playlist;

import android.text.TextUtils;

import java.util.List;

import app.core.arch.item.ComponentItem;
import detail.util.DetailUtils;

/** Once the list is laid out, brings the playing video's row to the middle of the list. */
public class PlayListInitTask implements Runnable {
    public final PlayListHalfScreenCard card;
    public final List<ComponentItem> dataList;

    public PlayListInitTask(PlayListHalfScreenCard card, List<ComponentItem> dataList) {
        this.card = card;
        this.dataList = dataList;
    }

    @Override
    public void run() {
        if (card.recyclerView == null || TextUtils.isEmpty(card.currentVideoId)) {
            return;
        }
        int position = DetailUtils.findVideoIndex(dataList, card.currentVideoId);
        if (position >= 0) {
            DetailUtils.smoothScrollToPositionCentered(card.recyclerView, position);
        }
    }
}
