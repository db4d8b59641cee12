/*
 * A callback for one download task's state change, with an int reason, and for its integer
 * progress.
 */
package app.download.callback2;

import app.media.offline.language.model.DownloadTask2;

public interface ItemStateListener {
    void onItemStateChanged(DownloadTask2 task, int reason);

    void onItemProgress(DownloadTask2 task, int progress);
}
