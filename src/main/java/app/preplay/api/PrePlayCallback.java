/*
 * Player-service interface that exposes a card's feed item and a string extras map, and lets
 * callers ask for a refresh.
 */
package app.preplay.api;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneplayer.api.IPlayerService;

import java.util.Map;

public interface PrePlayCallback extends IPlayerService {
    /**
     * 获取FeedItemValue
     */
    FeedItemValue getFeedItem();

    Map<String, String> getExtras();

    void refresh();
}
