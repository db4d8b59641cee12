package app.common.data.feed.value;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Mark;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

/**
 * Reads a feed card's value (FeedItemValue): the value of an item, its cover, cover mark, title
 * and id. Null-safe: a missing value gives null.
 */
public class FeedItemValueUtils {

    public static FeedItemValue getFeedItemValue(ComponentItem item) {
        return FeedUtils.getFeedValue(item);
    }

    /** The value of a newly made item (its property, when it is a feed value). */
    public static FeedItemValue findFeedItemValue(ComponentItem item) {
        return FeedUtils.getFeedValue(item);
    }

    public static String getCoverUrl(FeedItemValue value) {
        return value != null ? value.img : null;
    }

    public static Mark getCoverMark(FeedItemValue value) {
        return value != null ? value.mark : null;
    }

    public static String getTitle(ComponentItem item) {
        return FeedUtils.getItemTitle(item);
    }

    /** The id the card's video is preloaded under: its vid. */
    public static String getItemId(FeedItemValue value) {
        return FeedUtils.getVid(value);
    }
}
