package app.core.prefetch.api;

/**
 * Receives the results of a resource prefetch. As a prefetch listener it gets the fetched files as
 * items keyed by their name, with their stored paths.
 */
public interface MaterialListener extends app.youku.prefetch.listener.MaterialListener {

    /** The requested resources are ready. */
    void onResourceLoaded(PrefetchResult result);

    /** Resources for the same request changed after loading. */
    void onResourceChanged(PrefetchResult result);

    @Override
    default void onPrefetchResult(app.youku.prefetch.listener.PrefetchResult result) {
        onResourceLoaded(toResources(result));
    }

    @Override
    default void onPrefetchError(app.youku.prefetch.listener.PrefetchResult result) {
        onResourceChanged(toResources(result));
    }

    static PrefetchResult toResources(app.youku.prefetch.listener.PrefetchResult result) {
        PrefetchResult resources = new PrefetchResult();
        if (result != null) {
            for (app.youku.prefetch.listener.PrefetchResult.PrefetchItem item : result.items) {
                resources.items.add(new PrefetchResult.PrefetchItem(item.name, item.path));
            }
        }
        return resources;
    }
}
