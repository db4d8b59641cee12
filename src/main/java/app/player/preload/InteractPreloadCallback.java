/*
 * UpsCallback used when preloading interactive video info. On success it stores the result in
 * UpsCache's interact map with an expiry, then asks the InteractPreloader to start preloading the
 * media. Failures are only logged and partial results are ignored.
 */
package app.player.preload;

import app.util3.Logger2;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.evnelor.util.GpuSupport;
import app.video.playback.error.GoPlayException;
import app.stream.url.UpsCallback;
import app.media.ups.callback.DisplayCallback;

import com.youku.playerservice.data.SdkVideoInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InteractPreloadCallback implements UpsCallback {
	public final InteractPreloader preloader;

	public InteractPreloadCallback(InteractPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onSuccess(SdkVideoInfo videoInfo) {
		Logger2.info("InteractVideoProload", "preloadUps success " + videoInfo.getVideoId());
		UpsCacheEntity result = new UpsCacheEntity(videoInfo.getVideoId(), null);
		result.videoInfo = videoInfo;
		// Expiry is now plus the configured minutes in milliseconds; e.g. 30 minutes gives now +
		// 1,800,000 ms.
		result.expireTime = GpuSupport.getCacheMinutes() * 60 * 1000L + System.currentTimeMillis();

		// 放入互动视频缓存，先淘汰超出容量的条目
		UpsCache upsCache = UpsCache.getInstance();
		// The interact map is created lazily the first time a result arrives.
		if (upsCache.interactCacheMap == null) {
			upsCache.interactCacheMap = new ConcurrentHashMap<>();
		}
		// An existing entry for the same id is dropped first so the new one replaces it and
		// trimming does not count it twice.
		if (upsCache.interactCacheMap.containsKey(result.videoId)) {
			upsCache.interactCacheMap.remove(result.videoId);
		}
		ConcurrentHashMap<String, UpsCache.EntityReference> interactCacheMap = upsCache.interactCacheMap;
		List<String> interactKeys = UpsCache.interactKeys;
		// Trimming to interactCapacity happens before the put, so the new entry is never the one
		// evicted.
		upsCache.trimCache(interactCacheMap, interactKeys, UpsCache.interactCapacity);
		// The entry is held through an EntityReference tied to the cache's reference queue, so it
		// can be collected and later cleared.
		UpsCache.EntityReference reference = upsCache.new EntityReference(result, upsCache.referenceQueue);
		upsCache.interactCacheMap.put(result.videoId, reference);
		UpsCache.touchKey(result.videoId, interactKeys);
		Logger2.info("UpsCache", "缓存对象入缓存：id <" + result.videoId + ">");

		// Media preloading starts only after the info has been cached.
		preloader.preloadInteract(videoInfo);
	}

	@Override
	public void onPartial(DisplayCallback disCallback) {}
	@Override
	public void onFailed(GoPlayException goPlayException) {
		Logger2.info("InteractVideoProload", "netcache preload url onFailed");
	}

}
