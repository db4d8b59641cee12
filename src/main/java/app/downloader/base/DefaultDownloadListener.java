package app.downloader.base;

import android.util.Log;

/**
 * A file download request's listener that logs each event; subclasses add their own handling on
 * top. The downloader's completion (from the cache or downloaded in downloadTime ms) comes in as
 * onCompleted, with no store path: the caller knows where it asked the file to go.
 */
public class DefaultDownloadListener implements c.i0.k.g.d_2 {
    private static final String TAG = "DefaultDownloadListener";

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onProgress(long current, long total) {
        Log.d(TAG, "onProgress " + current + "/" + total);
    }

    @Override
    public void a(boolean isFromCache, long downloadTime) {
        onCompleted(isFromCache, downloadTime, null);
    }

    public void onCompleted(boolean resume, long downloadTimeMills, String storePath) {
        Log.d(TAG, "onCompleted fromCache=" + resume + " cost=" + downloadTimeMills);
    }

    @Override
    public void onPaused(boolean paused) {
        Log.d(TAG, "onPaused " + paused);
    }

    @Override
    public void onCanceled() {
        Log.d(TAG, "onCanceled");
    }

    @Override
    public void onError(int errorCode, String msg) {
        Log.e(TAG, "onError " + errorCode + " " + msg);
    }
}
