package live.multilook.download;

/**
 * Hears how a series cover download ended; index is the one the cover was asked for with.
 */
public interface CoverLoadListener {
    /** The cover is saved at path. */
    default void onCoverLoaded(String url, int index, String path) {
    }

    default void onCoverFailed(String url, int index, String error) {
    }
}
