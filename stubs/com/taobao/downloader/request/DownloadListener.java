// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.request): hears a download
// request: each file done or failed, overall progress, pause or cancel, and the end of all.
package com.taobao.downloader.request;

public interface DownloadListener {
    /** Told whether the request may go on over the limited network. */
    interface a_2 {
        void a(boolean proceed);
    }

    void onDownloadFinish(String url, String filePath);

    void onDownloadError(String url, int errorCode, String errorMsg);

    /** Percent of all files' bytes. */
    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean canceled);

    void onFinish(boolean allSuccess);

    void onNetworkLimit(int limitType, Param param, a_2 callback);
}
