package app.login.proxy;

/**
 * Told about the preload state of one cache key.
 */
public interface PreloadCallback {

    String getCacheKey();

    /**
     * Whether the callback stays registered after the preload finished.
     */
    boolean isSticky();

    void onPreloadStateChanged(int state, String cacheKey);
}
