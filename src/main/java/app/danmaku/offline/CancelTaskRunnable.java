/*
 * Cancels a danmaku download task's in-flight request and retries it. If the task still holds a
 * request, the request is cancelled through the manager's file downloader, removed from the
 * manager's taskRequests under that collection's lock, and cleared from the task. Error stage 71
 * is then reported as an online download, with the byte counts and timeout, before the manager is
 * asked to fetch the URL again.
 */
package app.danmaku.offline;

import com.youku.danmakunew.download.DanmakuDownloadTaskVO;

import app.common.helpers.MiscUtils;

/**
 * Cancel IO task and retry to get url.
 */
public class CancelTaskRunnable implements Runnable {
    public final long finishedBytes;
    public final long totalBytes;
    public final long timeoutMillis;
    public final DanmakuDownloadTaskVO taskVO;
    public final OnlineDanmakuDownloader manager;

    public CancelTaskRunnable(OnlineDanmakuDownloader.DownloadCallback downloadCallback, long finishedBytes,
                              long totalBytes, long timeoutMillis, DanmakuDownloadTaskVO taskVO,
                              OnlineDanmakuDownloader manager) {
        this.finishedBytes = finishedBytes;
        this.totalBytes = totalBytes;
        this.timeoutMillis = timeoutMillis;
        this.taskVO = taskVO;
        this.manager = manager;
    }

    @Override
    public void run() {
        // Cancellation runs only when a request is attached; the report and the retry below happen
        // either way.
        if (taskVO.mRequest != null) {
            // cancel and remove the download task
            taskVO.mRequest.j();
            app.downloader.core.engine.Downloader2 fileDownloader = manager.fileDownloader;
            if (fileDownloader != null) {
                fileDownloader.cancel(taskVO.mRequest);
                // Locks on the shared taskRequests collection so this removal does not race with
                // other code that uses the same lock on it.
                synchronized (manager.taskRequests) {
                    manager.taskRequests.remove(taskVO);
                }
                if (OnlineDanmakuDownloader.DEBUG_ENABLED) {
                    MiscUtils.newStringBuilder("run() - canceled and removed task:").append(taskVO).toString();
                }
            }
            // Clearing both fields means a later run for the same task skips the cancel block at
            // the top.
            taskVO.mRequestUrl = null;
            taskVO.mRequest = null;
        }
        String msg = MiscUtils.newStringBuilder("video:").append(taskVO.mVideoId).append(",finished:")
                .append(finishedBytes).append(",total:").append(totalBytes).append(",timeOut:").append(timeoutMillis)
                .toString();
        // Stage 71 with offlineVideo false; DownloadCleanupTask reports the same stage with true.
        OnlineDownloadErrorMonitor.reportOnlineDownloadError(71, msg, false);
        manager.retryGetUrl(taskVO, 0);
    }
}
