// Stand-in for the file downloader SDK's download settings (app.downloader.config): the retries and
// timeouts (ms) a downloader gives each request.
package app.downloader.config;

public interface DownloadConfig {
    int getRetryCount();

    int getConnectTimeout();

    int getReadTimeout();
}
