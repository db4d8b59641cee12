package app.live;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * What the live pre-request of a feed card got: the card, and once the request ended whether the
 * stream answered, how many bytes came and how long it took.
 */
public class PrePlayData {
    public final FeedItemValue item;
    public volatile boolean loaded;
    public volatile int bytes;
    public volatile long costMs;
    public volatile String error;

    public PrePlayData(FeedItemValue item) {
        this.item = item;
    }
}
