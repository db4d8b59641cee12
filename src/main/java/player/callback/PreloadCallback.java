package player.callback;

/**
 * Hears of the state changes of media preloads (the preload's new status and its cache key).
 */
public interface PreloadCallback {

    void onStatusChanged(int newStatus, String cacheKey);

    /** False to stop hearing of changes. */
    boolean isAvailable();

    /** The one cache key to hear of; null for all. */
    String getCacheKey();
}
