/*
 * Preload callback whose onPreloaded has an empty body, so any preload given it leaves its outcome
 * unhandled.
 */
package app.player.helpers;

import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

import player.ups.cache.PreloadCallback;

public final class PreloadResultCallback implements PreloadCallback {
	@Override
	public void onPreloaded(CachePreloadParams cachePreloadParams, CachePreloadResult.AXPCachePreloadStatus aXPCachePreloadStatus, CachePreloadResult cachePreloadResult) {
	}
}
