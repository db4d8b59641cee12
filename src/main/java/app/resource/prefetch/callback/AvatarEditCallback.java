package app.resource.prefetch.callback;

import app.resource.bundle.cache.manager.BundleCacheManager;

/**
 * Readies the kraken bundle cache before the cache channel serves its first request.
 */
public class AvatarEditCallback {
    public static void prepare() {
        BundleCacheManager.getInstance().prepare();
    }
}
