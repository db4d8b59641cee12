package app.download.list;

/**
 * Passed from the adapter to every view holder. It declares no methods.
 */
public interface SeriesItemCallback {
}
