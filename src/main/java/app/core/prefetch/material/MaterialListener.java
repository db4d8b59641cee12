package app.core.prefetch.material;

/**
 * Receives prefetched material. Listeners receive either the file list (PrefetchResult) or the
 * material list (MaterialResult); they override the pair they use, the other stays ignored.
 * As a prefetch listener it gets each outcome of the prefetch as both lists: a fetched file
 * becomes an item named after it (its key) with its stored path.
 */
public interface MaterialListener extends app.youku.prefetch.listener.MaterialListener {

    /** Called when the requested files are ready. */
    default void onPrefetchResult(PrefetchResult result) {
    }

    /** Called when a later fetch for the same files completes. */
    default void onPrefetchCallback(PrefetchResult result) {
    }

    /** Called when the requested material is ready. */
    default void onDataReceived(MaterialResult result) {
    }

    /** Called when the material configuration is loaded. */
    default void onConfigLoaded(MaterialResult result) {
    }

    @Override
    default void onPrefetchResult(app.youku.prefetch.listener.PrefetchResult result) {
        onPrefetchResult(toFiles(result));
        onDataReceived(toMaterial(result));
    }

    @Override
    default void onPrefetchError(app.youku.prefetch.listener.PrefetchResult result) {
        onPrefetchCallback(toFiles(result));
        onConfigLoaded(toMaterial(result));
    }

    static PrefetchResult toFiles(app.youku.prefetch.listener.PrefetchResult result) {
        PrefetchResult files = new PrefetchResult();
        if (result != null) {
            for (app.youku.prefetch.listener.PrefetchResult.PrefetchItem item : result.items) {
                files.items.add(new PrefetchResult.PrefetchItem(item.name, item.path));
            }
        }
        return files;
    }

    static MaterialResult toMaterial(app.youku.prefetch.listener.PrefetchResult result) {
        MaterialResult material = new MaterialResult();
        if (result != null) {
            for (app.youku.prefetch.listener.PrefetchResult.PrefetchItem item : result.items) {
                material.items.add(new MaterialResult.MaterialItem(item.name, item.path));
            }
        }
        return material;
    }
}
