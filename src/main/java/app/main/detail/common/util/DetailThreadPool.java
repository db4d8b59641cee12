package app.main.detail.common.util;

/**
 * State of the detail page's high-priority thread pool ("new_detail_thread_pool_high"): the pool is
 * created once, by the first caller that finds highPoolCreated false while holding lock.
 */
public final class DetailThreadPool {
    public static final Object lock = new Object();
    public static boolean highPoolCreated;

    private DetailThreadPool() {
    }
}
