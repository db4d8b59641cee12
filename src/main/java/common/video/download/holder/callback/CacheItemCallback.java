package common.video.download.holder.callback;

import app.download.callback2.CacheEventListener;
import app.download.callback2.ItemStateListener;

/**
 * What a row of the cache panel answers to: the style hooks for the common panel and the
 * player panel, the refresh hooks, and the item's click wiring.
 */
public interface CacheItemCallback extends CacheEventListener, ItemStateListener {
}
