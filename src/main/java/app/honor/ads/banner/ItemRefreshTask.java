/*
 * Replaces the item with type 14313 through FeedPlayerUtils, then posts an ItemAdapterRefresh to
 * the UI thread. That refresh notifies adapter position 0 of the item's component.
 */
package app.honor.ads.banner;

import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.core.IContext;

/**
 * data refresh
 */
public final class ItemRefreshTask implements Runnable {
    public final ComponentItem item;
    public final IContext context;

    public ItemRefreshTask(final ComponentItem item, final IContext context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        final ComponentItem item = this.item;
        FeedPlayerUtils.replaceItemWithType(item, 14313);
        // The adapter notification is posted to the UI thread, unlike the item replacement above.
        context.runOnUIThread(new ItemAdapterRefresh(item));
    }
}
