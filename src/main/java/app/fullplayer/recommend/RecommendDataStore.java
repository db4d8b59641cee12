/*
 * Holds per-video recommendation state for the immersive flow: the last RecommendData, the cards
 * built from it, the ids of videos already turned into cards, and the video the data belongs to.
 * buildCardList turns data into cards, cacheCards appends them and records their ids, and
 * getInfoByVideoId returns the cache only for the current video.
 */
package app.fullplayer.recommend;

import android.text.TextUtils;

import app.immersion.pullguide.PlaybackFlags;
import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;

import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.player2.plugin.fullimmrflow.DetailFullCardData;
import com.youku.player2.plugin.fullimmrflow.DetailFullImmrItemValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class RecommendDataStore extends PlaybackFlags {
    /**
     * Null means no cards are kept; cacheCards creates the list on demand.
     */
    public List<ZalnoRixCardData> cardList = null;
    public RecommendData cachedInfo = null;
    /**
     * Insertion-ordered once created; clearState, clearCache and markEmpty leave it untouched, so
     * ids pile up across calls.
     */
    public HashSet<String> videoIds;
    public String currentVideoId;

    @Override
    public void reset() {
    }

    /** Keeps the cards built for the flow (added to those kept) and their video ids. */
    public final void cacheCards(List<ZalnoRixCardData> cards) {
        // A null list changes nothing. Cards are appended, so caching the same list twice keeps
        // duplicates in cardList while videoIds holds each id once.
        if (cards == null) {
            return;
        }
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        cardList.addAll(cards);
        collectVideoIds(cards);
    }

    /** No (more) recommendations came: no cards are kept. */
    public final void markEmpty() {
        cardList = null;
    }

    /** Forgets which video the state belongs to. */
    public final void clearState() {
        currentVideoId = null;
    }

    /** Drops the kept recommendations and their cards. */
    public final void clearCache() {
        cachedInfo = null;
        cardList = null;
    }

    public final List buildCardList(RecommendData info) {
        List<ZalnoRixCardData> list = null;
        // Null data gives null, and so does data with no items or only null items, so callers see
        // null rather than an empty list.
        if (info != null) {
            List<RecommendItem> itemList = info.getItems();
            list = new ArrayList<>();
            for (RecommendItem item : itemList) {
                if (item != null) {
                    ZalnoRixCardData cardData = new DetailFullCardData(new DetailFullImmrItemValue().setRecommendInfo(item));
                    list.add(cardData);
                }
            }
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    public RecommendData getInfoByVideoId(String videoId) {
        // Cached data is returned only for the current video: with currentVideoId "a", asking for
        // "a" returns cachedInfo, while asking for "b", or for anything while currentVideoId is
        // empty, returns null.
        if (TextUtils.isEmpty(currentVideoId) || !currentVideoId.equals(videoId)) {
            return null;
        }
        return cachedInfo;
    }

    public final void collectVideoIds(List<ZalnoRixCardData> cardList) {
        if (cardList != null && cardList.size() > 0) {
            if (videoIds == null) {
                videoIds = new LinkedHashSet<>();
            }
            for (int i = 0; i < cardList.size(); i++) {
                ZalnoRixCardData card = cardList.get(i);
                // Only DetailFullCardData cards with a non-empty id are recorded.
                if (card instanceof DetailFullCardData) {
                    String id = ((DetailFullCardData) card).getVideoId();
                    if (!TextUtils.isEmpty(id)) {
                        videoIds.add(id);
                    }
                }
            }
        }
    }
}
