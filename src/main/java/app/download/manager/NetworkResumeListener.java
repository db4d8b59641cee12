/*
 * When the network comes back (any type other than -1), resumes each request queued after a
 * no-network failure, then empties the queue. Each resume sets the request's status to STARTED and
 * clears its H flag before handing it to its downloader.
 */
package app.download.manager;

import com.taobao.downloader.api.Request;

import app.ad.log.AdLog;
import app.ad.manager.DownloadManager2;
import app.downloader.core.engine.Downloader2;

public class NetworkResumeListener implements DownloadManager2.DownloadManagerListener {
    public final AppDownloadManager manager;

    public NetworkResumeListener(AppDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkChanged(int networkType) {
        if (networkType != -1 && !manager.pendingRequests.isEmpty()) {
            for (DownloadRequest2 request : manager.pendingRequests) {
                if (AdLog.enabled) {
                    String message = "resume: this = " + request;
                }
                Request downloadRequest = request.request;
                if (downloadRequest != null) {
                    downloadRequest.i(Request.Status.STARTED);
                    Request resumedRequest = request.request;
                    resumedRequest.H = false;
                    Downloader2 downloader = request.downloader;
                    // A request with no downloader is not resumed, yet it is still dropped by the
                    // clear below.
                    if (downloader != null) {
                        downloader.resume(resumedRequest);
                    }
                }
            }
            // Clearing after the loop rather than inside it avoids a
            // ConcurrentModificationException on the set.
            manager.pendingRequests.clear();
        }
    }
}
