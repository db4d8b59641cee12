/*
 * Turns a video id into a numeric preload status. It looks up the cache key stored for the vid in
 * keyMap and asks CacheManager for that key's preload status. It then maps the enum's ordinal to
 * -1, 0, 50 or 100, logging each step.
 */
package app.player.helpers;

import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.alixplayer.misc.Preloader;

import player.ups.cache.CacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadCacheUtils {

	/**
	 * Concurrent map from vid to cache key; while it is empty, every query returns -1.
	 */
	public static Map<String, String> keyMap = new ConcurrentHashMap<String, String>();

	/**
	 * 获取缓存状态码
	 *
	 * @param vid
	 * @return -1, 0, 50 或 100
	 */
	public static int getPreloadStatusCode(String vid) {
		if (TextUtils.isEmpty(vid) || keyMap == null || keyMap.isEmpty()) {
			AdapterForTLog.loge("PlayerDownloadUtils", "vid为null/没有调用过缓存接口/mCurrentKeyMap为null");
			return -1;
		}

		AdapterForTLog.loge("PlayerDownloadUtils", "查询vid：" + vid + ",key:" + keyMap.get(vid));
		// A vid that is absent from a non-empty map passes a null key to CacheManager.
		Preloader.PreloadStatus result = CacheManager.getInstance().getPreloadStatus(keyMap.get(vid), vid);
		AdapterForTLog.loge("PlayerDownloadUtils", "查询vid：" + vid + ",key:" + keyMap.get(vid) + ",中间层预缓存状态：" + result);
		if (null == result) {
			return -1;
		}
		// 按枚举序号映射：1 -> 50，2 -> 100，3 -> 0，其余 -1
		int statusCode = -1;
		// The codes depend on the declaration order of Preloader.PreloadStatus, so reordering that
		// enum changes what callers get.
		switch (result.ordinal()) {
			case 1:
				statusCode = 50;
				break;
			case 2:
				statusCode = 100;
				break;
			case 3:
				statusCode = 0;
				break;
		}
		AdapterForTLog.loge("PlayerDownloadUtils", "查询vid：" + vid + ",最终预缓存状态：" + statusCode);
		return statusCode;
	}


}
