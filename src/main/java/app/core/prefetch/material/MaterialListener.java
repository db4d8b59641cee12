package app.core.prefetch.material;

/**
 * Receives prefetched material. Listeners receive either the file list (PrefetchResult) or the
 * material list (MaterialResult); they override the pair they use, the other stays ignored.
 */
public interface MaterialListener {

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
}
