/*
 * Turns a batch of live-info results for the requested video ids into a play URL for each video
 * and passes them all to the player as one playback parameter. An empty batch instead posts a
 * response_kukan_video_info event that maps every requested id to false. Otherwise each LiveInfo2
 * becomes an SdkVideoInfo whose bit stream is built from its UPS stream and usable segments, and
 * the SdkVideoInfo is stored in UpsCache's feed cache with an expiry. The first segment URL may
 * then be replaced by a locally cached or P2P URL. The URLs are keyed by video id, formatted
 * behind an md5 of the joined ids, and set as playback param 523.
 */
package app.player.feeds;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.video.ups.ResultListener;
import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;
import app.video.ups.model.SegmentInfo;
import lib.player.ups.model.StreamExt;
import lib.player.ups.model.UpsStream;
import app.core.media.log.MediaLog;
import app.datausage.P2pManager;
import app.core.net.util.NetworkUtils;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.evnelor.util.GpuSupport;
import app.evnelor.util.EvneLorUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.playback.proxy.ProxyUrlResolver;
import app.core.player.data.VideoUrlInfo;
import app.main.common.util.ToastUtil2;
import app.logging.core.Logger2;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KukanVideoInfoResponder implements ResultListener {
    public final PlayerCorePlugin plugin;
    /**
     * The ids this request was made for; they are read only when the result is empty, and each
     * element is cast to String there.
     */
    public final List videoIds;
    
    public KukanVideoInfoResponder(PlayerCorePlugin plugin, List videoIds) {
        this.plugin = plugin;
        this.videoIds = videoIds;
    }
    
    @Override
    public void onResult(List<LiveInfo2> liveInfo2s, DisplayCallback displayCallback) {
        if (DebugConfig.isDebug()) {
            liveInfo2s.size();
            boolean debug = Logger2.debug;
        }
        
        HashMap resultMap = new HashMap();
        
        // The empty case returns early and never sets param 523; duplicate ids in videoIds
        // collapse into one key of failMap.
        if (liveInfo2s.size() == 0) {
            if (DebugConfig.isDebug()) {
                boolean debug = Logger2.debug;
            }
            HashMap failMap = new HashMap();
            for (String videoId : (List<String>) videoIds) {
                failMap.put(videoId, Boolean.FALSE);
            }
            AbsPlugin plugin2 = plugin;
            Event event = new Event("kubus://player/notification/response_kukan_video_info");
            event.data = failMap;
            plugin2.mPlayerContext.getEventBus().post(event);
            return;
        }
        
        for (LiveInfo2 liveInfo : liveInfo2s) {
            PlayVideoInfo playVideoInfo = new PlayVideoInfo(liveInfo.getVid());
            SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(playVideoInfo);
            UpsStream responseStream = liveInfo.getStreamInfo();
            // MediaMap maps the stream's stream_type to the media format used to build the
            // StreamInfo.
            MediaMap.MediaFormat mediaType = MediaMap.get(responseStream.stream_type);
            StreamInfo streamInfo = new StreamInfo(mediaType, responseStream);
            streamInfo.width = responseStream.width;
            streamInfo.height = responseStream.height;
            streamInfo.m3u8Url = responseStream.m3u8_url;
            streamInfo.langCode = responseStream.audio_lang;
            
            StreamExt streamExt = responseStream.stream_ext;
            if (streamExt != null) {
                streamInfo.subtitleLang = streamExt.subtitle_lang;
                streamInfo.hlsSubtitle = streamExt.hls_subtitle;
                streamInfo.hlsLogo = streamExt.hls_logo;
            }
            
            // Segments keep their order; a null entry, or one with neither a CDN nor an RTMP URL,
            // is skipped, so segmentList can be shorter than segs or empty.
            List segs = java.util.Arrays.asList(responseStream.segs);
            ArrayList segmentList = new ArrayList();
            Iterator it = segs.iterator();
            while (it.hasNext()) {
                SegmentInfo segment = (SegmentInfo) it.next();
                if (segment == null || (segment.cdn_url == null && segment.rtmp_url == null)) {
                    continue;
                }
                StreamSegment streamSegment = new StreamSegment(
                    segment.fileid, 
                    segment.size, 
                    segment.total_milliseconds_video, 
                    segment.total_milliseconds_audio, 
                    segment.cdn_url, 
                    segment.rtmp_url, 
                    segment.ad);
                // The backup CDN URL is not a constructor argument, so it is set separately.
                streamSegment.cdnBackup = segment.cdn_backup;
                segmentList.add(streamSegment);
            }
            streamInfo.segments = segmentList;
            
            sdkVideoInfo.setCurrentBitStream(streamInfo);
            Map playInfoExt = playVideoInfo.extras;
            // Records in the play info's extras that this bit stream came from
            // requestKukanVideoInfo.
            playInfoExt.put("bitStreamChange", "requestKukanVideoInfo");
            
            sdkVideoInfo.cachedSegments = liveInfo.getCachedSegments();
            
            UpsCacheEntity preloadResult = new UpsCacheEntity(sdkVideoInfo.videoId, null);
            preloadResult.videoInfo = sdkVideoInfo;
            
            // The expiry is the cache lifetime in milliseconds added to now; for example, 5
            // minutes gives 5 * 60 * 1000 = 300000 ms past the current time, and 1000L makes that
            // final product a long.
            preloadResult.expireTime = GpuSupport.getUpsCacheMinutes() * 60 * 1000L + System.currentTimeMillis();
            
            UpsCache instance = UpsCache.getInstance();
            // Any existing entry for this id is removed first, then trimCache is called with
            // feedKeys and feedCapacity before the new entry is added.
            if (instance.feedCacheMap.containsKey(preloadResult.videoId)) {
                instance.feedCacheMap.remove(preloadResult.videoId);
            }
            ConcurrentHashMap<String, UpsCache.EntityReference> cacheItems = instance.feedCacheMap;
            List<String> keys = UpsCache.feedKeys;
            instance.trimCache(cacheItems, keys, UpsCache.feedCapacity);
            
            // The inner EntityReference is created against this UpsCache instance and its
            // referenceQueue, then stored under the video id, and touchKey records the id in
            // feedKeys.
            UpsCache.EntityReference cacheItem = instance.new EntityReference(preloadResult, instance.referenceQueue);
            instance.feedCacheMap.put(preloadResult.videoId, cacheItem);
            UpsCache.touchKey(preloadResult.videoId, keys);
            
            MediaLog.info("UpsCache", "缓存对象入缓存：id <" + preloadResult.videoId + ">");
            
            VideoUrlInfo videoUrlInfo = new VideoUrlInfo(sdkVideoInfo);
            ProxyUrlResolver proxyResolver = ProxyUrlResolver.getInstance();
            Context context = plugin.mContext;
            SdkVideoInfo videoInfo = videoUrlInfo.videoInfo;
            Map videoCacheInfo = videoUrlInfo.cachedUrls;
            String toastMessage = ToastUtil2.message;
            
            // Runs only on a connected network that is not WiFi and when MultiScreenUtils requires
            // URL transformation; its return value is only logged here.
            if (!NetworkUtils.isWifi() && NetworkUtils.isConnected() && MultiScreenUtils.isNeedTransformUrl()) {
                String replacedUrl = proxyResolver.replaceVideoUrl(videoInfo, streamInfo, videoCacheInfo);
                AdapterForTLog.loge("YKPlayer-MelroVik", "replaceVideoUrl:" + replacedUrl);
            }
            
            List<StreamSegment> loadStreamSegments = streamInfo.segments;
            String playUrl = null;
            if (loadStreamSegments != null && !loadStreamSegments.isEmpty()) {
                // The first kept segment supplies the play URL; with none kept, playUrl stays
                // null.
                StreamSegment streamSegment0 = loadStreamSegments.get(0);
                if (streamSegment0 != null) {
                    playUrl = streamSegment0.url;
                    String cachedPath = null;
                    // A non-empty cached URL for this segment URL is used first and tagged with
                    // p2pCode "10005"; otherwise a P2P URL is tried only if the remote
                    // feed_enable_p2p_cache setting is anything other than its default "0".
                    if (videoUrlInfo.cacheAvailable && !TextUtils.isEmpty((String) videoUrlInfo.cachedUrls.get(playUrl))) {
                        cachedPath = (String) videoUrlInfo.cachedUrls.get(playUrl);
                        videoUrlInfo.videoInfo.playInfo.extras.put("p2pCode", "10005");
                    } else if (!"0".equals(OrangeConfigImpl.a.a("feed_play_config", "feed_enable_p2p_cache", "0"))) {
                        // The code starts as "10000" and is read back after the call; if it comes
                        // back null, p2pCode is removed from the extras instead of being set.
                        String[] outCode = new String[]{"10000"};
                        cachedPath = P2pManager.getInstance().getP2pUrl(playUrl, outCode, false);
                        PlayVideoInfo playInfo = videoUrlInfo.videoInfo.playInfo;
                        String code = outCode[0];
                        if (code != null) {
                            playInfo.extras.put("p2pCode", code);
                        } else {
                            playInfo.extras.remove("p2pCode");
                        }
                    }
                    // With no cached or P2P path, the original segment URL is kept.
                    if (!TextUtils.isEmpty(cachedPath)) {
                        playUrl = cachedPath;
                    }
                }
            }
            // playUrl stays null when no segment was kept; a later result with the same video id
            // overwrites an earlier one.
            resultMap.put(sdkVideoInfo.videoId, playUrl);
        }
        
        StringBuilder formattedBuilder = new StringBuilder();
        String combinedKeys = "";
        // Entries follow HashMap iteration order, not the input order, and combinedKeys joins the
        // ids in that same order, so the md5 covers the same sequence as the entries.
        Iterator mapIt = resultMap.entrySet().iterator();
        while (mapIt.hasNext()) {
            Map.Entry entry = (Map.Entry) mapIt.next();
            formattedBuilder.append("[");
            formattedBuilder.append((String) MiscUtils.appendAndGetValue(formattedBuilder, (String) entry.getKey(), "]", entry));
            formattedBuilder.append(";");
            combinedKeys += (String)entry.getKey();
        }
        // resultMap holds at least one entry here, so the builder is never empty and cutting its
        // last character removes only the trailing ";"; the value is the md5 of the joined ids,
        // then ";", then the entries.
        String paramValue = MiscUtils.joinToBuilder(EvneLorUtils.md5(combinedKeys), ";")
            .append(formattedBuilder.toString().substring(0, formattedBuilder.toString().length() - 1))
            .toString();
        if (DebugConfig.isDebug()) {
            boolean debug = Logger2.debug;
        }
        plugin.player.setPlaybackParam(523, paramValue);
    }
}
