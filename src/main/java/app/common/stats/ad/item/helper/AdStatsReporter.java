package app.common.stats.ad.item.helper;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Keeps the feed card a dynamic card's script stored ("$storeData": "$feedItemValue"), for the
 * page opened from it.
 */
public class AdStatsReporter {

    /** The card stored last; null before any. */
    public static volatile FeedItemValue storedFeedItem;

    public static void reportFeed(FeedItemValue value) {
        storedFeedItem = value;
    }
}
