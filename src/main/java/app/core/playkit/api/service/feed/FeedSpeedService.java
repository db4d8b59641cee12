package app.core.playkit.api.service.feed;

import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

import app.core.arch.item.ComponentItem;

/**
 * The player's view of the feed item it plays, kept in the player context under
 * "feed_player_speed_service": the item, its value, its tracking parameters, and the like report
 * the speed-up gesture sends.
 */
public interface FeedSpeedService extends com.youku.oneplayer.api.IPlayerService {

    ComponentItem getIItem();

    FeedItemValue getFeedItemValue();

    /** The tracking parameters of the item and its page; null when the item has no page. */
    Map<String, String> getReportParams();

    /** Sends the item's like toggle to the page's like module. */
    void sendLikeReport();

    boolean isEnabled();
}
