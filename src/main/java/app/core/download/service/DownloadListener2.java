package app.core.download.service;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

/**
 * A listener of the video download manager (registered with registerOnChangedListener): told
 * when a task runs, changes and finishes. Subclasses override the events they need.
 */
public abstract class DownloadListener2 implements DownloadManager.DownloadCallback {

    /** The state of a task that is downloading. */
    public static final int STATE_DOWNLOADING = 0;

    /** A task is downloading. */
    public void onStart(DownloadInfo info) {
    }

    /** A task finished. */
    public void onFinish(DownloadInfo info) {
    }

    /** A task's record changed; a downloading one is reported through onStart. */
    @Override
    public void onChanged(DownloadInfo info) {
        if (info != null && info.state == STATE_DOWNLOADING) {
            onStart(info);
        }
    }

    @Override
    public void onFinished(DownloadInfo info) {
        onFinish(info);
    }

    /** A task moved to another state. */
    public void onStateChanged(DownloadInfo info) {
    }

    /** A task's progress moved. */
    public void onProgress(DownloadInfo info) {
    }
}
