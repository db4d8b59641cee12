/*
 * Runnable that, when run, calls replaceItemWithType on the host item with type 12075, so a caller
 * can schedule that replacement.
 */
package ad.smart.action;

import app.core.arch.item.ComponentItem;

import app.feed.player.util.FeedPlayerUtils;

public final class SmartAdTrackTask2 implements Runnable {
    public final ComponentItem host;

    public SmartAdTrackTask2(ComponentItem host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        ComponentItem pageData = this.host;
        FeedPlayerUtils.replaceItemWithType(pageData, 12075);
    }
}
