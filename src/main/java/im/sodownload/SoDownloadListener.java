/*
 * Handles the result of the IM native library download for one SoDownloadManager.
 */
package im.sodownload;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

import com.youku.arch.solid.Status;

public class SoDownloadListener implements DownloadCallback {
    public final SoDownloadManager downloadManager;

    public SoDownloadListener(SoDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onResponse(DownloadResponse downloadResponse) {
        Status status = downloadResponse.status;
        // Only DOWNLOADED marks the manager done and notifies its listener. Any other status is
        // just logged, so a waiting listener is never called.
        if (status == Status.DOWNLOADED) {
            DatabaseHelperLogger.log("SoDownloadManager", "imdb downloaded");
            SoDownloadManager manager = downloadManager;
            // Locks the manager, the same monitor setListener holds, so a listener is either
            // notified here or, if set afterward, called at once by setListener.
            synchronized (manager) {
                manager.downloaded = true;
                if (manager.listener != null) {
                    manager.listener.onDownloaded();
                }
            }
        } else {
            DatabaseHelperLogger.log("SoDownloadManager", "soLoad fail " + status);
        }
    }
}
