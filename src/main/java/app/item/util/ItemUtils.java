package app.item.util;

import app.core.arch.item.ComponentItem;
import app.feed.util2.PlayerUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;

/** Checks on the items of a feed page. */
public class ItemUtils {

    /**
     * An item nothing should be done with: no item, no data, or the fake start-up card shown
     * before the real feed arrives.
     */
    public static boolean isInvalidItem(ComponentItem item) {
        if (item == null || item.getProperty() == null) {
            return true;
        }
        return item.getProperty() instanceof FeedItemValue && PlayerUtils.isFakeItem((FeedItemValue) item.getProperty());
    }
}
