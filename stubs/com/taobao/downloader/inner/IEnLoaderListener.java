// Stand-in for the Taobao file downloader SDK (com.taobao.downloader.inner): hears one download:
// start, progress in bytes, pause, cancel, error, and completion with the saved file.
package com.taobao.downloader.inner;

public interface IEnLoaderListener {
    void onStart();

    void onProgress(long current, long total);

    void onPaused(boolean canceled);

    void onCanceled();

    void onError(int code, String msg);

    void onCompleted(boolean fromCache, long costTime, String saveFileName);
}
