package app.core.player.control;

import android.view.ViewGroup;

import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

/**
 * Starts a feed card's video in the card's player container with the feed player.
 */
public class FeedPlayHelper {

    /** Plays the item in the container; params go with the play request (may be null). */
    public static boolean playWithMap(int playType, ViewGroup container, ComponentItem item, Map<String, ?> params) {
        return FeedUtils.playWithMap(playType, container, item, params);
    }

    /** Plays the item again in its container, from the start. */
    public static boolean replayItem(int playType, ViewGroup container, ComponentItem item) {
        return FeedUtils.playWithMap(playType, container, item, null);
    }
}
