package app.youku.prefetch.listener;

/**
 * Receives prefetch outcomes.
 */
public interface MaterialListener {

    void onPrefetchResult(PrefetchResult prefetchResult);

    void onPrefetchError(PrefetchResult prefetchResult);
}
