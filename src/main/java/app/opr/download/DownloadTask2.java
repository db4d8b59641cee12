/*
 * Builds one GET request for a NetworkDownloader and enqueues it with a NetworkCallback, holding
 * the downloader's lock while it writes the shared fields. NetworkDownloader.download schedules it
 * first, and NetworkCallback schedules it again for each retry. Every run replaces
 * downloader.request, which the callback compares against to drop responses from older requests.
 */
package app.opr.download;

import app.media.network.NetworkRequest;
import app.media.network.NetworkRequestConfig;

import java.util.HashMap;

/**
 * 下载任务
 */
public class DownloadTask2 implements Runnable {

    public final NetworkDownloader downloader;

    public DownloadTask2(NetworkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        synchronized (this.downloader) {
            HashMap<String, String> headers = new HashMap<>();
            NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder();
            NetworkRequestConfig config = builder.config;
            config.url = this.downloader.url;
            // The same millisecond value bounds both the connect and read phases, for example 5000
            // by default.
            config.readTimeout = config.connectTimeout = this.downloader.timeoutMs;
            config.method = "GET";
            config.retryTimes = 3;
            config.followRedirects = true;
            // The header map is always empty.
            config.headers = headers;
            // The request must be stored before the callback is built, because NetworkCallback
            // captures downloader.request in its constructor to recognise its own responses.
            this.downloader.request = builder.build();
            this.downloader.request.enqueue(new NetworkCallback(this.downloader));
        }
    }
}
