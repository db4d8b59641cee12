/*
 * Fallback preload callback that writes each preload outcome, with its parameters, status and
 * result, to the Android log at error level under the tag CacheManager_Result. The constructor
 * ignores the manager it is given.
 */
package preload.axp;

import android.util.Log;

import player.ups.cache.PreloadCallback;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

public class PreloadResultLogger implements PreloadCallback {
    public PreloadResultLogger(AxpPreloadManager axpPreloadManager) {

    }

    @Override
    public void onPreloaded(CachePreloadParams cachePreloadParams,
                            CachePreloadResult.AXPCachePreloadStatus axpCachePreloadStatus,
                            CachePreloadResult cachePreloadResult) {
        Log.e("CacheManager_Result", "cachePreloadParams --- " + cachePreloadParams + " , axpCachePreloadStatus --- " + axpCachePreloadStatus + " , cachePreloadResult --- " + cachePreloadResult);
    }
}
