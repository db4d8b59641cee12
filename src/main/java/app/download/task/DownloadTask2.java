package app.download.task;

import android.text.TextUtils;

import com.taobao.downloader.api.Request;

import java.io.File;

import app.context.AppContext;
import app.download.task.listener.DownloadListener;
import app.downloader.core.DownloadManager2;

/**
 * One app download on the shared downloader: start() queues its request (made on the first
 * start, saving into the app's download folder under the url's key), the downloader's callbacks
 * update downloadInfo and go to the listener, and refresh() tells the listener the current state
 * again.
 */
public class DownloadTask2 {
    public DownloadInfo downloadInfo;
    public DownloadListener listener;
    public Request request;
    public volatile boolean started;

    public void start() {
        DownloadManager2 holder = DownloadManager2.Holder.INSTANCE;
        if (holder.downloader == null) {
            holder.init(AppContext.getAppContext(), null);
        }
        if (request == null) {
            request = new Request();
            request.c_4 = downloadInfo.url;
            request.m = downloadInfo.key + ".apk";
            File dir = AppContext.getAppContext().getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(AppContext.getAppContext().getFilesDir(), "download");
            }
            request.r = dir.getAbsolutePath();
            request.v = true;
            request.w = true;
            request.A = Request.Network.MOBILE;
        }
        request.B = new Callback();
        started = true;
        holder.downloader.b(request);
    }

    /** Tells the listener the state the download is in now. */
    public void refresh() {
        if (listener == null) {
            return;
        }
        DownloadInfo info = downloadInfo;
        switch (info.getStatus()) {
            case DownloadInfo.STATUS_WAITING:
                listener.onWaiting(info);
                break;
            case DownloadInfo.STATUS_STARTED:
            case DownloadInfo.STATUS_DOWNLOADING:
                listener.onProgress(info, info.currentBytes, info.totalBytes);
                break;
            case DownloadInfo.STATUS_PAUSED:
                listener.onPause(info, false);
                break;
            case DownloadInfo.STATUS_COMPLETED:
                listener.onComplete(info, false, info.totalBytes, info.intentData);
                break;
            case DownloadInfo.STATUS_INSTALLED:
                listener.onDone(info);
                break;
            default:
                break;
        }
    }

    private class Callback implements c.i0.k.g.d_2 {
        @Override
        public void onStart() {
            downloadInfo.setStatus(DownloadInfo.STATUS_STARTED);
            if (listener != null) {
                listener.onStart(downloadInfo);
            }
        }

        @Override
        public void onProgress(long current, long total) {
            DownloadInfo info = downloadInfo;
            if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
                info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
                if (listener != null) {
                    listener.onConnected(info);
                }
            }
            info.currentBytes = current;
            info.totalBytes = total;
            info.progress = total > 0 ? (int) (100 * current / total) : 0;
            if (listener != null && total > 0) {
                listener.onProgress(info, current, total);
            }
        }

        @Override
        public void a(boolean isFromCache, long downloadTime) {
            DownloadInfo info = downloadInfo;
            File file = new File(request.r, request.m);
            info.intentData = file.getAbsolutePath();
            info.totalBytes = file.length();
            info.currentBytes = info.totalBytes;
            info.progress = 100;
            info.setStatus(DownloadInfo.STATUS_COMPLETED);
            if (listener != null) {
                listener.onComplete(info, isFromCache, info.totalBytes, info.intentData);
            }
        }

        @Override
        public void onPaused(boolean byNetwork) {
            downloadInfo.setStatus(DownloadInfo.STATUS_PAUSED);
            started = false;
            if (listener != null) {
                listener.onPause(downloadInfo, !byNetwork);
            }
        }

        @Override
        public void onCanceled() {
            downloadInfo.setStatus(DownloadInfo.STATUS_CANCELED);
            started = false;
            if (listener != null) {
                listener.onCancel(downloadInfo);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            downloadInfo.setStatus(DownloadInfo.STATUS_FAILED);
            started = false;
            if (listener != null) {
                listener.onFailed(downloadInfo, errorCode, TextUtils.isEmpty(errorMsg) ? null : errorMsg);
            }
        }
    }
}
