package app.download.task.listener;

import app.download.task.DownloadInfo;
import app.download.task.DownloadTask;

/**
 * Hears the app downloads DownloadTaskManager runs, for one tag (package) or for all. One type
 * serves both kinds of listener: the manager's dispatcher speaks in DownloadInfo (waiting, start,
 * connected, progress, pause, complete, done, cancel, failed) and a card's listener in
 * DownloadTask (queued, start, progress, pause changed, finished, installed, cancelled, error,
 * failed); a DownloadInfo is a DownloadTask, and each DownloadInfo callback a listener does not
 * override passes on to the DownloadTask callback of the same meaning.
 */
public interface DownloadListener {
    default void onQueued(DownloadTask task) {
    }

    default void onStart(DownloadTask task) {
    }

    default void onProgress(DownloadTask task, long complete, long total) {
    }

    default void onPauseChanged(DownloadTask task, boolean isPaused) {
    }

    default void onFinished(DownloadTask task, boolean success, long size, String errorMsg) {
    }

    /** The downloaded package was installed. */
    default void onInstalled(DownloadTask task) {
    }

    default void onCancelled(DownloadTask task) {
    }

    default void onError(DownloadTask task, int errno, String errMsg) {
        onFailed(task);
    }

    default void onFailed(DownloadTask task) {
    }

    /** Queued, not yet started. */
    default void onWaiting(DownloadInfo task) {
        onQueued(task);
    }

    default void onStart(DownloadInfo task) {
        onStart((DownloadTask) task);
    }

    /** The server answered; bytes follow. */
    default void onConnected(DownloadInfo task) {
    }

    default void onProgress(DownloadInfo task, long current, long total) {
        onProgress((DownloadTask) task, current, total);
    }

    default void onPause(DownloadInfo task, boolean userCanceled) {
        onPauseChanged(task, true);
    }

    default void onComplete(DownloadInfo task, boolean overwritten, long dataFileSize, String savePath) {
        onFinished(task, true, dataFileSize, null);
    }

    /** The downloaded package was installed. */
    default void onDone(DownloadInfo task) {
        onInstalled(task);
    }

    default void onCancel(DownloadInfo task) {
        onCancelled(task);
    }

    default void onFailed(DownloadInfo task, int code, String error) {
        onError(task, code, error);
    }
}
