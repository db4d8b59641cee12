package app.download.manager;

public interface DownloadCallback {
    void onStart(String url);

    void onCompleted(String url, boolean fromCache);

    void onInstalled(String packageName);

    void onError(int errorCode);

    void onPackageRemoved(String packageName);

    void onInstallWaiting(String packageName);
}
