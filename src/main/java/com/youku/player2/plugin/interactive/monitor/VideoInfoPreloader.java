/*
 * Finds UPS play info for a chapter's play id and hands it to a single registered callback. A
 * lookup tries the in-memory map, then the shared play-info cache, and otherwise posts a request
 * on the player event bus; the answer arrives as an event on the core bus this object joins in
 * init, is stored under the last requested id and passed to the callback. reset clears the map and
 * leaves the core bus, so init must run before requests whose answers should be received.
 */
package com.youku.player2.plugin.interactive.monitor;

import shared.app.log.core.AppLog;
import player.ups.cache.PlayInfoCacheManager;
import player.ups.cache.ResultStatus;
import lib.player.ups.model.UpsInfo;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayInfoType;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import util.collection.ExtendedSimpleMap;

import java.util.HashMap;
import java.util.Map;

public class VideoInfoPreloader {


	/**
	 * Keyed by play id; filled by cache hits and by answered requests, emptied by reset.
	 */
	private ExtendedSimpleMap<String, UpsInfo> mVideoInfoCaches;
	private IVideoInfoPreloadCallback mCallback;
	private PlayerContext mPlayerContext;

	/**
	 * The most recent id passed to preloadChapterVideoInfo; an incoming answer is stored under
	 * this id, whichever request it came from.
	 */
	private String mCurrentChapterId;

	private EventBus mEventBus;
	private final EventBus mCoreEventBus;
	private UpsInfo mCachedVideoInfo;

	public VideoInfoPreloader(PlayerContext playerContext) {
		mPlayerContext = playerContext;
		// May be null if the context holds no core bus; then init registers nothing and requested
		// info never comes back.
		mCoreEventBus = (EventBus) playerContext.get("axpCoreEventBus");
		if (mEventBus == null) {
			mEventBus = playerContext.getEventBus();
		}
		mVideoInfoCaches = new ExtendedSimpleMap<String, UpsInfo>();
	}

	public UpsInfo getCachedVideoInfo(String vid) {
		if (mVideoInfoCaches != null) {
			return mVideoInfoCaches.get(vid);
		}
		return null;
	}

	public boolean hasQGetVideoInfo(String playId) {
		// 当前的视频的videoInfo是否读了缓存
		if (mPlayerContext == null) {
			return false;
		}
		ResultStatus resultStatus = new ResultStatus();
		// Checks only the shared cache, not this object's map; true when a UPS response with play
		// info exists for the id.
		PlayInfoResponse axpResponse = PlayInfoCacheManager.getInstance().getResponseWithStatus(mPlayerContext.getContext(),
				PlayInfoType.UPS, playId, "13", resultStatus, false);
		if (axpResponse != null && axpResponse.playInfoItem != null && axpResponse.playInfoItem.playInfo != null) {
			return true;
		}
		return false;
	}

	public void init() {
		try {
			if (mCoreEventBus != null) {
				mCoreEventBus.register(this);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Subscribe(eventType = "kubus://player/notification/on_request_playInfo_result_alone", priority = 1, threadMode = ThreadMode.POSTING)
	public void onGetChapterUPSEvent(Event event) {
		AppLog.logVerbose("IVE>>>Engine", "VideoInfoPreloader >>> onGetChapterUPSEvent ! ");
		String chapterId;
		if (event == null) {
			return;
		}
		Object obj = event.data;
		// Events without a Map payload holding a UpsInfo under upsinfo are ignored.
		if (obj == null || !(obj instanceof Map)) {
			return;
		}
		Map map = (Map) obj;
		Object upsObj = map.get("upsinfo");
		if (!(upsObj instanceof UpsInfo)) {
			return;
		}
		UpsInfo upsInfo = (UpsInfo) upsObj;
		AppLog.logVerbose("IVE>>>Engine", "VideoInfoPreloader >>> onGetChapterUPSEvent() >> get VideoInfo ! ");
		chapterId = mCurrentChapterId;
		if (mVideoInfoCaches != null) {
			mVideoInfoCaches.put(chapterId, upsInfo);
		}
		mCachedVideoInfo = upsInfo;
		if (mCallback != null) {
			mCallback.onGetVideoInfo(chapterId, upsInfo);
		}
	}

	public void preloadChapterVideoInfo(PlayerContext playerContext, String playId,
			IVideoInfoPreloadCallback callback) {
		AppLog.logVerbose("IVE>>>Engine", "VideoInfoPreloader >>> preloadChapterVideoInfo() >> chapterId : "+playId);

		// Replaces any earlier callback, so only the latest caller hears about later answers.
		mCallback = callback;
		mCurrentChapterId = playId;

		// 先从本地拿信息
		UpsInfo upsInfo = mVideoInfoCaches.get(playId);
		// A hit here fires the callback and ends the lookup.
		mCachedVideoInfo = upsInfo;
		if (upsInfo != null) {
			if (callback != null) {
				callback.onGetVideoInfo(playId, upsInfo);
			}
			return;
		}

		if(mPlayerContext == null) {
			return;
		}

		// A hit in the shared cache is copied into the map so the next lookup for this id is
		// answered from memory.
		ResultStatus resultStatus = new ResultStatus();
		PlayInfoResponse axpResponse = PlayInfoCacheManager.getInstance().getResponseWithStatus(mPlayerContext.getContext(),
				PlayInfoType.UPS, playId, "13", resultStatus, false);
		if (axpResponse != null && axpResponse.playInfoItem != null && axpResponse.playInfoItem.playInfo != null) {
			mCachedVideoInfo = axpResponse.playInfoItem.playInfo;
			AppLog.logVerbose("IVE>>>Engine", "VideoInfoPreloader >>> preloadChapterVideoInfo >> find qget result ! ");
			mVideoInfoCaches.put(playId, mCachedVideoInfo);
			if (callback != null) {
				callback.onGetVideoInfo(playId, mCachedVideoInfo);
			}
			return;
		}

		// The argument context only gates the request; the bus and Android context come from the
		// constructor's context.
		if (playerContext == null) {
			return;
		}
		if (mEventBus == null){
			return;
		}
		AppLog.logVerbose("IVE>>>Engine", "VideoInfoPreloader >>> preloadChapterVideoInfo ! ");
		Event event = new Event("kubus://player/request/request_playInfo_alone");
		Map<String, Object> map = new HashMap<>();
		map.put("playid", playId);
		map.put("ccode", YkKeyCenterConstant.getUpsCCodePlay());
		map.put("playType", "vod");
		// Request payload: the play id, the play ccode, vod type, and ads disabled.
		map.put("disableAd", true);
		event.data = map;
		mEventBus.post(event);
	}

	public void reset(){
		try {
			if (mVideoInfoCaches != null) {
				mVideoInfoCaches.clear();
			}
			if (mCoreEventBus != null) {
				mCoreEventBus.unregister(this);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
