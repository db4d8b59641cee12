/*
 * Callbacks one download reports: unzip done, download done, progress, and errors with a code.
 */
package app.virtualspace.path;

public interface DownloadListener2 {
    void onUnzipFinish(String save);

    void onDownloadFinish(String path);

    void onDownloadProgress(int progress);

    void onError(String msg, int code);
}
