// Stand-in for the file downloader SDK's listener base (app.downloader.core.network): hears one
// download; every step does nothing unless overridden.
package app.downloader.core.network;

import com.taobao.downloader.inner.IEnLoaderListener;

public abstract class DownloadListener2 implements IEnLoaderListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onPaused(boolean canceled) {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onCompleted(boolean fromCache, long size, String saveFileName) {
    }
}
