/*
 * Carries what is needed to install a finished download and decides what happens when the download
 * fails.
 */
package app.download.manager;

import android.content.Context;

import app.ad.manager.DownloadManager2;

public class InstallTask implements InstallTarget {
    public final DownloadCallback callback;
    public final AppDownloadInfo downloadInfo;
    public final Context context;
    public final DownloadRequest2 request;
    public final AppDownloadManager manager;

    public InstallTask(AppDownloadManager manager,
                       DownloadCallback callback, AppDownloadInfo downloadInfo,
                       Context context,
                       DownloadRequest2 request) {
        this.manager = manager;
        this.callback = callback;
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.request = request;
    }

    public void onFailure(int code) {
        // Example: code -4 while DownloadManager2 reports itself unavailable queues the request
        // and leaves the callback unaware. Code -4 while it is available, or any other code such
        // as -1, goes to onError(code).
        if (!DownloadManager2.SingletonHolder.INSTANCE.isAvailable() &&
                (code == -4 || code == -6)) {
            // 无网络，等待网络恢复后重试
            manager.pendingRequests.add(request);
        } else {
            if (callback != null) {
                callback.onError(code);
            }
        }
    }
}
