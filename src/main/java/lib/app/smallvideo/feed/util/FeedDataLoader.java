package lib.app.smallvideo.feed.util;

import android.content.BroadcastReceiver;

/**
 * Loads a feed page's data: the receiver it registered (unregistered when the page goes) and
 * whether the data must be reloaded (after a login change).
 */
public class FeedDataLoader {
    public BroadcastReceiver receiver;
    public volatile boolean needsRefresh;
}
