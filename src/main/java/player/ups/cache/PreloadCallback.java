/*
 * Declares one callback that receives the preload parameters, a preload status and the preload
 * result.
 */
package player.ups.cache;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

public interface PreloadCallback {
    void onPreloaded(CachePreloadParams params, CachePreloadResult.AXPCachePreloadStatus status, CachePreloadResult result);
}
