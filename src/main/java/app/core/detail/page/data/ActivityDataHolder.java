package app.core.detail.page.data;

/**
 * Holds a detail page's data and tells whether a part of it changed since it was last shown.
 */
public interface ActivityDataHolder {

    /** Whether the data under key (within module, or the whole page when null) changed. */
    boolean isDataChanged(String key, String module);

    /** Whether the video (of the show) is downloaded to the device. */
    boolean checkDownloadState(String videoId, String showId);

    /** The page's activity data; null for a holder that has none. */
    default app.detail.activity.ActivityData2 getActivityData() {
        return null;
    }

    /** Whether the video is downloaded (cached) on the device; any language of it counts. */
    default boolean isCached(String videoId, String langCode) {
        return checkDownloadState(videoId, null);
    }
}
