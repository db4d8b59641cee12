/*
 * Callback contract for one download's lifecycle, where each event receives the DownloadInfo2 it
 * concerns and getTag identifies the listener.
 */
package app.download.callback;

import app.download.model.DownloadInfo2;

public interface DownloadListener2 {
    String getTag();

    void onStart(DownloadInfo2 downloadInfo);
    void onPause(DownloadInfo2 downloadInfo);
    void onResume(DownloadInfo2 downloadInfo);
    void onComplete(DownloadInfo2 downloadInfo);
    void onError(DownloadInfo2 downloadInfo, Throwable throwable);
}
