package app.update.callback;

/**
 * Hears the system updater's download and install of a new version, the answer of the update
 * call that started it (onResult) and the updater's service going away (onServiceShutdown).
 */
public interface DownloadListener2 extends ResultCallback {

    void onResult(ResponseInfo response);

    void onDownloadPending(DownloadTaskInfo task);

    void onDownloadStarted(DownloadTaskInfo task);

    void onDownloadProgress(DownloadTaskInfo task);

    void onDownloadPaused(DownloadTaskInfo task);

    void onDownloadResumed(DownloadTaskInfo task);

    void onDownloadSucceeded(DownloadTaskInfo task);

    void onDownloadFailed(DownloadTaskInfo task);

    void onDownloadCanceled(DownloadTaskInfo task);

    void onInstallStarted(DownloadTaskInfo task);

    void onInstallFinished(DownloadTaskInfo task);

    void onServiceShutdown();

    /** The downloaded version could not be installed; listeners that don't track installs ignore it. */
    default void onInstallFailed(DownloadTaskInfo task) {
    }
}
