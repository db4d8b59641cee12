/*
 * Pairs a feed item with its enabled and checked flags.
 */
package app.feed.series.item;

import com.youku.arch.v2.pom.feed.FeedItemValue;

public class SeriesItemState {
    public FeedItemValue feedItem;
    public boolean enabled;
    public boolean checked;
}
