package app.core.prefetch.api;

/**
 * Receives the results of a resource prefetch.
 */
public interface MaterialListener {

    /** The requested resources are ready. */
    void onResourceLoaded(PrefetchResult result);

    /** Resources for the same request changed after loading. */
    void onResourceChanged(PrefetchResult result);
}
