/*
 * Resolves playable video info for a feed item by trying up to four sources in turn and stopping
 * at the first that yields a stream. The order is the stream data carried on the card's
 * materialTiming, then the play-info cache for player source "24", then the feed map in UpsCache,
 * and only then an online load through PlayerRequestLoader. Every successful path builds or reuses
 * an SdkVideoInfo, calls callback.onSuccess unless cancel() has set canceled, and returns. The
 * done flag lets only the first result of the online load reach the callback.
 */
package app.player.preload;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.util3.Logger2;
import app.common.log.LogConfig;
import c.q0.j4.adolescent.MiveFenManager;
import app.player.StatusCodeRegistry;
import app.player.util3.PlayerUtils;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.video.playback.error.GoPlayException;
import player.ups.cache.PlayInfoCacheManager;
import app.player.playinfo.ExtendedPlayInfoResponse;
import lib.player.sdk.stream.DomainConfig;
import app.player2.stream.MaterialTiming;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.player2.tracking.MelroVikTracker;
import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;
import app.video.ups.model.SegmentInfo;
import lib.player.ups.model.StreamExt;
import lib.player.ups.model.UpsStream;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedVideoRequest implements VideoInfoRequest {

	public VideoParams playerParams;
	public Context context;
	public MelroVikTracker listener;

	public boolean done = false;
	/**
	 * Set only by cancel(); checked just before each callback, so work already started still runs
	 * but its result is dropped.
	 */
	public boolean canceled;

	public FeedVideoRequest(Context context, VideoParams playerParams, MelroVikTracker listener) {
		this.context = context;
		this.listener = listener;
		this.playerParams = playerParams;
	}

	/**
	 * Ignored here; the request has no enabled state.
	 */
	@Override
	public void setEnabled(boolean b) {}
	@Override
	public void cancel() {
		this.canceled = true;
	}

	@Override
	public void requestVideoInfo(final PlayVideoInfo videoInfo, final Callback2 callback) {
		// A card with materialTiming can start playback without any cache or network lookup,
		// provided it carries at least one usable URL.
		if(videoInfo.materialTiming != null) {
			final SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(videoInfo);
			MaterialTiming timing = videoInfo.materialTiming;
			String videoId  = timing.vid;
			String showId   = timing.mediaId;
			boolean isLive  = timing.live;
			String hlsUrl   = timing.m3u8Url;
			// fps 向下取整
			int fps = (int) timing.fps;

			// The quality type is looked up from the show id, not from a stream-type field.
			int streamType = MediaMap.getQualityType(showId);

			StreamInfo streamInfo = new StreamInfo(videoId, streamType, showId, isLive, fps);
			streamInfo.height = timing.height;
			streamInfo.width = timing.width;
			streamInfo.langCode = timing.audioLang;
			StreamExt streamExt = timing.streamExt;
			if(streamExt != null)
				streamInfo.hlsLogo = streamExt.hls_logo;

			boolean hasStream = false;

			// hasStream becomes true if either the m3u8 URL is non-empty or any segment below has
			// a non-empty URL; e.g. an empty m3u8 with one segment URL still counts.
			if(!TextUtils.isEmpty(hlsUrl)) {
				streamInfo.m3u8Url = hlsUrl;
				hasStream = true;
			}

			// 构建流信息
			List<StreamSegment> seglist = new ArrayList<StreamSegment>();

			// Segments with an empty URL are still added to the list; they just don't set
			// hasStream.
			if(timing.upsSegments != null && timing.upsSegments.size() > 0) {
				for(int index=0; index<timing.upsSegments.size(); index++) {
					long duration = timing.upsSegments.get(index).durationMs;
					String cdn_url = timing.upsSegments.get(index).url;

					if(!TextUtils.isEmpty(cdn_url))
						hasStream = true;

					// Only duration and URL come from the card; the other segment fields are left
					// null, zero or false.
					StreamSegment segment = new StreamSegment(null, 0, duration, 0, cdn_url, null, false);
					seglist.add(segment);
				}
			}

			if(hasStream) {
				Logger2.info("FeedVideoRequest", "playvideoinfo has stream!");
				Logger2.info("FeedVideoRequest", "playvideoinfo UseUPSFromCard!");

				streamInfo.segments = seglist;

				sdkVideoInfo.setCurrentBitStream(streamInfo);

				// A truncated fps of 0, e.g. from 0.5, leaves fallbackFps unchanged.
				if(fps > 0)
					sdkVideoInfo.fallbackFps = fps;

				if(timing.domainConfig != null)
					sdkVideoInfo.cacheSettings = timing.domainConfig;

				// preloadInfo records which source served the request: UseUPSFromCard here,
				// UseUPSFromCache for the feed cache.
				videoInfo.extraInfo.put("preloadInfo", "UseUPSFromCard");
				if(!canceled) {
					callback.onSuccess(sdkVideoInfo);
				}
				return;
			} else {
				// With no URL at all, control falls through to the cache paths below rather than
				// failing.
				AdapterForTLog.loge("YKPlayer-MelroVik", "playvideoinfo has stream, but stream hasn't cdn_url, error!!!");
			}
		}

		// 通过缓存启播
		if(playerParams != null && "24".equals(playerParams.extras.getString("playerSource"))) {
			// The cache is keyed by the UPS play-info type, the video id and the same "24" source,
			// so only entries stored for that source are found.
			PlayInfoResponse entry = PlayInfoCacheManager.getInstance().getResponse(context, PlayDefinition.PlayInfoType.UPS, videoInfo.vid, "24");
			if(entry != null) {
				LiveInfo2 live_info = entry.playInfoItem != null ? entry.playInfoItem.source : null;
				if (live_info != null) {
					final SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(videoInfo);
					UpsStream si = live_info.getStreamInfo();
					MediaMap.MediaFormat streamType = MediaMap.get(si.stream_type);
					StreamInfo streamInfo = new StreamInfo(streamType, si);
					streamInfo.width = si.width;
					streamInfo.height = si.height;
					streamInfo.m3u8Url = si.m3u8_url;
					streamInfo.langCode = si.audio_lang;
					if(si.stream_ext != null) {
						streamInfo.subtitleLang = si.stream_ext.subtitle_lang;
						streamInfo.hlsSubtitle = si.stream_ext.hls_subtitle;
						streamInfo.hlsLogo = si.stream_ext.hls_logo;
					}

					List<StreamSegment> seglist = new ArrayList<StreamSegment>();
					// Segments that are null or have neither a CDN nor an RTMP URL are skipped, so
					// the list can end up shorter than si.segs.
					for (SegmentInfo seg : si.segs) {
						if (seg == null || (seg.cdn_url == null && seg.rtmp_url == null))
							continue;

						StreamSegment segment = new StreamSegment(seg.fileid, seg.size, seg.total_milliseconds_video, seg.total_milliseconds_audio, seg.cdn_url, seg.rtmp_url, seg.ad);
						segment.cdnBackup = seg.cdn_backup;
						seglist.add(segment);
					}
					streamInfo.segments = seglist;

					sdkVideoInfo.setCurrentBitStream(streamInfo);
					sdkVideoInfo.cachedSegments = live_info.getCachedSegments();
					// A domain config is attached only when the cached source reports a domain;
					// otherwise cacheSettings keeps its default.
					if (live_info.getDomain() != null) {
						DomainConfig domainConfig = new DomainConfig();
						domainConfig.domain = live_info.getDomain();
						sdkVideoInfo.cacheSettings = domainConfig;
                    }

					if (!canceled) {
						callback.onSuccess(sdkVideoInfo);
					}
					return;
				}
			}
		}

		// 通过缓存启播
		UpsCache upsCache = UpsCache.getInstance();
		// The feed cache holds soft references, so an entry can be present in the map yet already
		// collected.
		String vid = videoInfo.vid;
		ConcurrentHashMap<String, UpsCache.EntityReference> feedCacheMap = upsCache.feedCacheMap;
		UpsCacheEntity entry;
		if (feedCacheMap != null && feedCacheMap.containsKey(vid)) {
			SoftReference<?> reference = upsCache.feedCacheMap.get(vid);
			if (reference != null) {
				// When the referent has been collected, removeInvalidReferences sweeps the whole
				// feed map, not just this key.
				entry = (UpsCacheEntity) reference.get();
				if (entry != null) {
					// expireTime is an absolute time in milliseconds; reaching it marks the entry
					// expired and the branch below drops it from the map.
					if (System.currentTimeMillis() >= entry.expireTime) {
						entry.expired = true;
						Logger2.error("UpsCache", "getUpsCacheEntityForFeed: setCacheExpired");
					}
					// Live entries have their key touched in feedKeys; expired ones are removed
					// and treated as a miss.
					if (!entry.expired) {
						UpsCache.touchKey(entry.videoId, UpsCache.feedKeys);
					} else {
						upsCache.feedCacheMap.remove(vid);
						Logger2.error("UpsCache", "removeFeedCache: " + vid);
						entry = null;
					}
				} else {
					// 引用已被回收，清理失效条目
					upsCache.removeInvalidReferences(upsCache.feedCacheMap);
					entry = null;
				}
			} else {
				entry = null;
			}
		} else {
			entry = null;
		}
		if (entry != null) {
			SdkVideoInfo cachedVideoInfo = entry.videoInfo;
			if (cachedVideoInfo != null) {
				Logger2.info("FeedVideoRequest", "playvideoinfo map ups from cache");

				// A fresh SdkVideoInfo is built from the current request and only the stream and
				// cached segments are copied in, so the cached object itself is not handed out.
				final SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(videoInfo);
				// Clears any status code recorded for this video id before serving the cached
				// stream.
				StatusCodeRegistry.codeMap.remove(sdkVideoInfo.videoId);

				sdkVideoInfo.setCurrentBitStream(cachedVideoInfo.currentStream);
				sdkVideoInfo.cachedSegments = entry.videoInfo.getSegments();
				videoInfo.extraInfo.put("preloadInfo", "UseUPSFromCache");
				if (!canceled) {
					callback.onSuccess(sdkVideoInfo);
				}
				return;

			}
		}

		// 在线获取ups
		Logger2.info("FeedVideoRequest", "playvideoinfo ups online: vid=" + videoInfo.vid);
		// Reset for each online load so the first onSuccess or onFailed of this load is the one
		// that counts.
		done = false;

		// A status code already stored for this vid marks the request as UseUpsNoResult.
		if(StatusCodeRegistry.codeMap.get(videoInfo.vid) != null)
			videoInfo.extraInfo.put("preloadInfo", "UseUpsNoResult");

		final SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(videoInfo);
		final PlayerRequestLoader videoLoader = new PlayerRequestLoader(context, playerParams, listener);
		Map<String, String> params = videoInfo.upsParams;
		// With ads disabled, upsParams is replaced outright by the needad and needbf values, not
		// merged with them.
		if(videoInfo.disableAd)
			params = MiscUtils.buildParams(2, "needad", "0", "needbf", "2");
		videoLoader.setRequestParams(params);

		// The mode goes into the "upsParamMap" user data on videoInfo, created if absent, and not
		// into the params passed to setRequestParams.
		if (MiveFenManager.isAdolescentMode(context)){//如果是青少年模式，向ups添加一个模式标记
			String mode = "young";
			Map<String,String> upsParamMap = (Map<String, String>) videoInfo.getUserData("upsParamMap");
			if(upsParamMap == null){
				upsParamMap = new HashMap<String, String>();
				videoInfo.putUserData("upsParamMap",upsParamMap);
			}
			upsParamMap.put("mode",mode);
		}

		videoLoader.load(sdkVideoInfo, "normal_load", new UpsCallback() {

			@Override
			public void onSuccess(SdkVideoInfo videoInfo) {
				// Later successes or failures after the first result are ignored.
				if (!done) {
					done = true;
					if (!canceled) {
						callback.onSuccess(videoInfo);
					}
				}
			}

			@Override
			public void onPartial(DisplayCallback DisplayCallback) {
				// Partial results are not gated by done and are forwarded each time unless
				// canceled.
				if (!canceled) {
					callback.onPartial(DisplayCallback);
				}
			}

			@Override
			public void onFailed(GoPlayException GoPlayException) {
				// done is set even when canceled, so a cancelled load still swallows any later
				// result.
				if (!done) {
					Logger2.error("FeedVideoRequest", "获取ups失败 error.code=" + GoPlayException.index);
					done = true;
					if (canceled) {
						Logger2.info(LogConfig.tag, "playRequest isCanceled, return ");
					} else {
						callback.onFailed(GoPlayException);
					}
				}

			}
		});
	}

}
