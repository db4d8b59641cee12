package app.paging.view;

import java.util.List;

/**
 * Told the items of a loaded page, or the error when it failed; both may be null when a page
 * brought nothing.
 */
public interface ListDataListener {
    void onDataLoaded(List<?> items, Throwable error);

    /** The same report under the name the message-center list loaders use. */
    default void onLoadFinished(List<?> items, Throwable error) {
        onDataLoaded(items, error);
    }
}
