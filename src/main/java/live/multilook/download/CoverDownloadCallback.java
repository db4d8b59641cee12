package live.multilook.download;

import c.i0.k.g.d_2;
import common.collection.ListUtils;
import live.multilook.CachePathProvider;

/**
 * Hears one series cover download (saved, as LiveResourceUtils.loadSeriesCover asks, under the url's md5)
 * and tells the cover listener how it ended.
 */
public class CoverDownloadCallback implements d_2 {
    private final String url;
    private final String path;
    private final CoverLoadListener listener;
    private final int index;

    public CoverDownloadCallback(String url, CoverLoadListener listener, int index) {
        this.url = url;
        this.path = CachePathProvider.getCachePath() + ListUtils.md5(url) + ".png";
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void a(boolean isFromCache, long downloadTime) {
        if (listener != null) {
            listener.onCoverLoaded(url, index, path);
        }
    }

    @Override
    public void onPaused(boolean byNetwork) {
    }

    @Override
    public void onCanceled() {
        if (listener != null) {
            listener.onCoverFailed(url, index, "canceled");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onCoverFailed(url, index, errorCode + ": " + errorMsg);
        }
    }
}
