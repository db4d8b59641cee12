/*
 * Base type whose methods both throw NullPointerException unless a subclass overrides them.
 */
package app.opr.download;

/**
 * OPR下载器
 */
public class Downloader2 {

    public void download(String mUrl, DownloaderCallback mCallback) {
        throw null;
    }

    public void cancel() {
        throw null;
    }
}
