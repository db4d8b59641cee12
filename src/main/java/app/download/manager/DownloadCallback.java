package app.download.manager;

public interface DownloadCallback {
    void onStart(String url);

    void onCompleted(String url, boolean fromCache);

    void onInstalled(String packageName);

    void onError(int errorCode);

    void onPackageRemoved(String packageName);

    void onInstallWaiting(String packageName);

    // The states an ad SDK's own download reports (task: the SDK's download, null when it hands none).

    default void onIdle(Object task) {
    }

    default void onProgress(Object task, long currentBytes, long totalBytes) {
    }

    default void onPaused(Object task, boolean byUser) {
    }

    default void onFailed(Object task, int errorCode, String fileName) {
        onError(errorCode);
    }

    default void onFinished(Object task, boolean fromCache, long size, String path) {
        onCompleted(path, fromCache);
    }
}
