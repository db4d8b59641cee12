package app.media.player.core.cache;

import android.util.Log;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

import player.ups.cache.CacheMarker;

/** Hears how the preloads of the player cache end and passes each result to its listener. */
public class CacheMarkerImpl implements CacheMarker {
    /** Told the result of each preload, by its cache key. */
    public interface ResultListener {
        void onResult(String key, CachePreloadParams params, CachePreloadResult.AXPCachePreloadStatus status, CachePreloadResult result);
    }

    public final ResultListener listener;

    public CacheMarkerImpl(ResultListener listener) {
        this.listener = listener;
    }

    public void notifyResult(String key, CachePreloadParams params, CachePreloadResult.AXPCachePreloadStatus status, CachePreloadResult result) {
        Log.d("CacheMarker", "preload " + key + " -> " + status + " " + result);
        if (listener != null) {
            listener.onResult(key, params, status, result);
        }
    }
}
