// Stand-in for the Taobao file downloader SDK's request listener (obfuscated c.i0.k.g): hears how
// one request goes.
package c.i0.k.g;

public interface d_2 {
    void onStart();

    void onProgress(long current, long total);

    /** The file is there: taken from the cache, or downloaded in downloadTime ms. */
    void a(boolean isFromCache, long downloadTime);

    void onPaused(boolean byNetwork);

    void onCanceled();

    void onError(int errorCode, String errorMsg);
}
