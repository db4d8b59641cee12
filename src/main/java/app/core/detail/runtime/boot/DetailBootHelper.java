package app.core.detail.runtime.boot;

import com.youku.onepage.service.cache.DetailDataCacheStore;

/**
 * Readies the detail page's data cache once per process: the first access to the shared
 * instance starts the cache store's preparation (its directory and the removal of stale pages)
 * off the main thread.
 */
public class DetailBootHelper {

    public static class Holder {
        public static final DetailBootHelper INSTANCE = new DetailBootHelper();
    }

    private DetailBootHelper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DetailDataCacheStore.getInstance().prepare();
            }
        }, "detail-cache-boot").start();
    }
}
