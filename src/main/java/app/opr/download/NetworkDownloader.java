/*
 * Starts an asynchronous download through the network library and returns right away. download
 * records the URL and callback, clears the canceled flag, and computes the timeout from remote
 * config. It then schedules a DownloadTask2 on the "OPR" scheduler group, which is capped at 2
 * threads. DownloadTask2 and NetworkCallback do the real work by reading and writing this object's
 * public fields. cancel marks the object canceled and aborts the current request.
 */
package app.opr.download;

import android.text.TextUtils;

import app.media.network.NetworkRequest;
import app.main.service.api.task.TaskScheduler;

import com.youku.android.opr.OprEngine;
import com.youku.android.utils.ApsConfigUtils;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

/**
 * 下载器
 */
public class NetworkDownloader extends Downloader2 {

    /**
     * Request currently in flight. DownloadTask2 replaces it on every attempt and NetworkCallback
     * compares against it.
     */
    public NetworkRequest request = null;
    public boolean canceled = false;
    public String url = "";
    public DownloaderCallback callback = null;
    /**
     * Default only; every download overwrites it.
     */
    public int timeoutMs = 5000;
    /**
     * Number of failed attempts in the current download, raised and cleared by NetworkCallback.
     */
    public int retryCount = 0;

    @Override
    public void download(String url, DownloaderCallback callback) {
        synchronized (this) {
            synchronized (this) {
            }

            this.url = url;
            this.callback = callback;
            canceled = false;

            this.url = url;
            this.callback = callback;

            int timeout;
            // Default timeout in seconds: 10 for this package name, 5 otherwise.
            if (("com.youku.international.phone").equals(OprEngine.getPackageName()))
                timeout = 10;
            else
                timeout = 5;

            // The config value is in seconds and replaces the default only if it parses and lies
            // between 1 and 999. For example, "30" gives 30000 ms, while "0", "1500" or "abc" keep
            // the default.
            String timeoutStr = ApsConfigUtils.getInstance().getConfig("ns_opr2_subtitle", "key_subtitle_download_timeout", String.valueOf(timeout));
            try {
                if (!TextUtils.isEmpty(timeoutStr)) {
                    final int _timeout = Integer.valueOf(timeoutStr);
                    if (_timeout > 0 && _timeout < 1000) {
                        timeout = _timeout;
                    }
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            // At most 999 * 1000, well inside int range.
            timeoutMs = timeout * 1000;

            TaskScheduler.registerGroup("OPR", 2);
            TaskScheduler.execute("OPR", "OPRDownloaderTask", TaskType.CPU, Priority.IMMEDIATE, new DownloadTask2(this));
        }
    }

    @Override
    public void cancel() {
        // A DownloadTask2 already queued still enqueues its request afterwards, but
        // NetworkCallback drops the response while canceled stays true.
        synchronized (this) {
            synchronized (this) {
            }

            canceled = true;
            if (request != null) {
                request.cancel();
                request = null;
            }
        }
    }
}
