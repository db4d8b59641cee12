/*
 * Feed list controller whose cache key is fixed at construction but can be turned off remotely.
 * resolveCacheKey returns null when config "kandianUseCache" is "0". Otherwise, including when the
 * entry is missing, it returns the stored key.
 */
package discover.zalnorix.pageload;

import app.feed.pageload.FeedListController;
import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;
import app.core.arch.page.PageHost;

public class KandianCacheLoader extends FeedListController {

    public String kandianCacheKey;

    public KandianCacheLoader(PageHost host, String cacheKey) {
        super(host, false);
        kandianCacheKey = cacheKey;
    }

    @Override
    public String resolveCacheKey() {
        ConfigStore configStore = ConfigStoreRegistry.instance;
        configStore.ensureLoaded();
        String value = configStore.values.get("kandianUseCache");
        boolean kandianCacheDisabled = "0".equals(value);
        return kandianCacheDisabled ? null : kandianCacheKey;
    }

}
