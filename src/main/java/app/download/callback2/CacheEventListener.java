/*
 * A callback with one method per cache event: a task added or removed, the cache cleared, or a
 * refresh.
 */
package app.download.callback2;

import app.media.offline.language.model.DownloadTask2;

public interface CacheEventListener {
    void onTaskAdded(DownloadTask2 task);

    void onTaskRemoved(DownloadTask2 task);

    void onCacheCleared();

    void onRefresh();
}
