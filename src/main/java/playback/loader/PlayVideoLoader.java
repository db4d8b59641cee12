/*
 * Prepares a video for early playback from a navigation URI: it checks the cached detail, works
 * out a start position, and collects cover and uploader images and stream data into a
 * PlayVideoInfo. It then passes that PlayVideoInfo to a network request, the preload manager and
 * the preplay call on AxpPreloadManager. Stream data is taken from cached play info holding both
 * video and stream, which is passed on as JSON; failing that, a timing is built from the converted
 * stream, else from the videoinfo query parameter, and a matching feed item may supply or replace
 * it. recentPlayIds is the only state kept between calls and is written under the instance lock at
 * the end. getVideoIdFromUri stands apart as a static helper that reads a video id from a URI's
 * bizContext.
 */
package playback.loader;

import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.Logger2;
import video.config.TransitionConfig;
import app.feed.util2.FeedUtils;
import app.util3.NetworkUtils;
import app.player2.VideoParams;
import app.player2.stream.MaterialTiming;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.velveza.cache.PlayDataSource;
import app.velveza.cache.PreloadManagerImpl;
import app.playhistory.HistoryDeleter;
import app.ups.model.LiveInfo2;
import app.video.ups.model.SegmentInfo;
import lib.player.ups.model.UpsStream;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playhistory.data.PlayHistoryInfo;

import image.loader.ImageLoader;
import image.loader.ImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import playback.core.config.PlayConfigProvider;
import playback.core.convert.PlayInfoConverter;
import playback.loader.support.TransitionConfigProvider;
import preload.axp.AxpPreloadManager;
import util.collection.BoundedMap;
import util.collection.ExtendedSimpleMap;
import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;

/**
 * Extends PlayRequestFactory so preparePlay can build the preplay VideoParams with createRequest.
 */
public class PlayVideoLoader extends PlayRequestFactory {

    /**
     * Maps Logger2.getCacheKey of the prepared video's j to its i value; it stays null until a
     * prepare finishes with both non-empty, and preparePlay writes it inside its synchronized
     * block.
     */
    public BoundedMap<String, String> recentPlayIds;

    /**
     * Returns dataId from the bizContext query parameter, parsed as JSON, only when its dataType
     * is "video"; a missing or empty parameter, another dataType, malformed JSON or a null srcUri
     * all yield null, the last two because the catch swallows the exception.
     */
    public static String getVideoIdFromUri(Uri srcUri) {
        try {
            String bizc = srcUri.getQueryParameter("bizContext");
            JSONObject b = null;
            if (!TextUtils.isEmpty(bizc)) {
                b = JSON.parseObject(bizc);
            }
            if (b != null && "video".equals(b.getString("dataType"))) {
                return b.getString("dataId");
            }
        } catch (Exception e) {
            // no-op
        }
        return null;
    }

    /**
     * Returns false when videoId is empty or the cached detail marks the video with
     * extend.isFvvVideo "true"; otherwise it builds and dispatches a PlayVideoInfo and returns
     * true. startTimeStr is in seconds, and srcUri must be non-null past the early return because
     * its query parameters are read unchecked.
     */
    public boolean preparePlay(String videoId, String startTimeStr, Uri srcUri) {

        // Starts true so an empty videoId takes the early false return; for a non-empty id it
        // becomes true only when the detail JSON and its extend object exist and isFvvVideo equals
        // "true", so a missing detail lets the prepare go on.
        boolean fakePrepare = true;
        if (!TextUtils.isEmpty(videoId)) {
            PlayDataSource dataSource = PreloadManagerProvider.getInstance().getPlayDataSource();
            JSONObject detailJson = dataSource.getVideoDetail(videoId);
            fakePrepare = detailJson != null && detailJson.getJSONObject("extend") != null
                    && "true".equals(detailJson.getJSONObject("extend").getString("isFvvVideo"));
        }

        if (fakePrepare) {
            return false;
        }

        // 创建播放参数
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(videoId);
        // Seconds become milliseconds: "12" gives 12000, while an empty, negative or non-numeric
        // string leaves -1, the last because parseInt throws before startMs is assigned.
        int startMs = -1;
        try {
            int startTime = -1;
            if (!TextUtils.isEmpty(startTimeStr)) {
                startTime = Integer.parseInt(startTimeStr);
            }
            startMs = startTime >= 0 ? startTime * 1000 : -1;
        } catch (Exception e) {
            //no op
        }
        // Only an explicit start of zero, such as "0", falls back to play history; a saved point
        // of 42 gives 42000 after the int cast, and a point of zero or less keeps 0.
        if (startMs == 0) {
            PlayHistoryInfo historyInfo = HistoryDeleter.getHistoryByVideo(AppContextHolder.context, videoId);
            if (historyInfo != null && historyInfo.point > 0) {
                startMs = (int) (historyInfo.point * 1000);
            }
        }
        playVideoInfo.C = startMs;
        if ("1".equals(srcUri.getQueryParameter("accurateStart"))) {
            playVideoInfo.f.put("accStart", true);
        }

        // When j is non-empty, i gets a key built from the PRE_PLAY_ prefix, Logger2.getCacheKey
        // of j and a trailing underscore; j and i are read again at the end to record in
        // recentPlayIds.
        String sceneVideoId = playVideoInfo.j;
        playVideoInfo.i = TextUtils.isEmpty(sceneVideoId) ? null
                : MiscUtils.build(MiscUtils.newBuilder("PRE_PLAY_", Logger2.getCacheKey(sceneVideoId), "_"));
        playVideoInfo.h.put("navPrePlay","1");
        TransitionConfig config = TransitionConfigProvider.getInstance();
        if (config.getBoolean(config.defaults, "enableFakePrePlay", "0")) {
            playVideoInfo.h.put("short_video_is_fake_play","1");
        }
        playVideoInfo.n = true;

        playVideoInfo.w = true;

        // Both reads share one try, so a videoinfo value that fails to parse also leaves
        // exposureTrackerKey null and turns off the feed lookup below.
        Map<String, String> videoInfoMap = null;
        String exposureTrackerKey = null;
        try {
            videoInfoMap = JSON.parseObject(srcUri.getQueryParameter("videoinfo"), Map.class);
            exposureTrackerKey = srcUri.getQueryParameter("key");
        } catch (Exception ignored) {
        }

        MaterialTiming playInfoSection = null;
        // Cached play info that holds both video and stream is passed on whole as playJson, tagged
        // jsonType "1"; this path builds no timing and this method leaves T unassigned.
        JSONObject playInfoJson = PreloadManagerProvider.getInstance().getPlayDataSource().getPlayInfo(videoId);
        if (playInfoJson != null
                && playInfoJson.containsKey("video")
                && playInfoJson.containsKey("stream")) {
            playInfoJson.put("jsonType", "1");
            String playJson = playInfoJson.toJSONString();
            // Each put-or-remove pair like this keeps null values out of h and clears any earlier
            // entry under that key.
            if (playJson != null) {
                playVideoInfo.h.put("playJson", playJson);
            } else {
                playVideoInfo.h.remove("playJson");
            }
        } else {
            // videoId is non-empty past the early return, so this block runs on every fallback.
            if (videoId != null || videoInfoMap != null) {
                PlayDataSource dataSource = PreloadManagerProvider.getInstance().getPlayDataSource();
                if (!TextUtils.isEmpty(videoId) && videoId != null && !TextUtils.isEmpty(videoId)) {
                    // Cover and uploader icon come from the cached detail's poster.img and
                    // uploader.icon; a later videoinfo cover can overwrite the poster cover, while
                    // the feed item only fills keys still absent.
                    JSONObject playContext = dataSource.getVideoDetail(videoId);
                    if (playContext != null) {
                        if (playContext.getJSONObject("poster") != null) {
                            String coverUrl = playContext.getJSONObject("poster").getString("img");

                            if (coverUrl != null) {
                                playVideoInfo.h.put("coverUrl", coverUrl);
                            } else {
                                playVideoInfo.h.remove("coverUrl");
                            }
                        }
                        if (playContext.getJSONObject("uploader") != null) {
                            String uploaderIconUrl = playContext.getJSONObject("uploader").getString("icon");
                            if (uploaderIconUrl != null) {
                                playVideoInfo.h.put("uploaderIcon", uploaderIconUrl);
                            } else {
                                playVideoInfo.h.remove("uploaderIcon");
                            }
                        }
                    }
                    JSONObject playInfoJson2 = dataSource.getPlayInfo(videoId);
                    // Converts the cached play info into a stream: with segments, each one
                    // carrying a CDN or RTMP URL becomes an UpsSegment; otherwise a non-empty
                    // m3u8_url gives a single-URL timing, and no stream or neither form leaves
                    // playInfoSection null for the videoinfo fallback.
                    LiveInfo2 liveInfo = PlayInfoConverter.convert(playInfoJson2);
                    UpsStream streamInfo;
                    if (liveInfo != null && (streamInfo = liveInfo.getStreamInfo()) != null) {
                        SegmentInfo[] segs = streamInfo.segs;
                        if (segs != null && segs.length > 0) {
                            //分段
                            ArrayList<MaterialTiming.UpsSegment> segmentList = new ArrayList<>();
                            for (SegmentInfo segmentInfo : streamInfo.segs) {
                                if (segmentInfo != null && (segmentInfo.cdn_url != null || segmentInfo.rtmp_url != null)) {
                                    segmentList.add(new MaterialTiming.UpsSegment(segmentInfo.total_milliseconds_video, segmentInfo.cdn_url));
                                }
                            }
                            // The timing's boolean argument is true only when stream_type starts
                            // with "mp5", the same test used by the videoinfo path below.
                            playInfoSection = playVideoInfo.T = new MaterialTiming(streamInfo.milliseconds_video, streamInfo.stream_type, streamInfo.logo, segmentList, streamInfo.stream_type != null && streamInfo.stream_type.startsWith("mp5"), null);
                        } else if (!TextUtils.isEmpty(streamInfo.m3u8_url)) {
                            //不分段，m3u8
                            playInfoSection = playVideoInfo.T = new MaterialTiming(streamInfo.milliseconds_video, streamInfo.stream_type, streamInfo.logo, streamInfo.m3u8_url, streamInfo.stream_type != null && streamInfo.stream_type.startsWith("mp5"), null);
                        }
                        if (playInfoSection != null) {
                            if (liveInfo.getDomains() != null) {
                                playInfoSection.setDomains(liveInfo.getDomains().wifiDomain, liveInfo.getDomains().cellularDomain);
                            }

                            // Unlike the timing flag, h265_url is set when "mp5" appears anywhere
                            // in stream_type, not just at its start.
                            if (streamInfo.stream_type != null && streamInfo.stream_type.contains("mp5")) {
                                playVideoInfo.f.put("h265_url", true);
                            }
                            if (liveInfo.getWatermark() != null && liveInfo.getWatermark() != null) {
                                String waterInfo = JSON.toJSON(liveInfo.getWatermark()).toString();
                                if (waterInfo != null) {
                                    playVideoInfo.h.put("watermark", waterInfo);
                                } else {
                                    playVideoInfo.h.remove("watermark");
                                }
                            }

                            playInfoSection.width = streamInfo.width;
                            playInfoSection.height = streamInfo.height;
                        }
                    }
                }
                // Fallback for when the converted play info gave no timing: the videoinfo map
                // supplies url, cover, totalTime, height, width and segUrls.
                if (playInfoSection == null) {
                    if (playInfoSection == null && videoInfoMap != null) {

                        String url = videoInfoMap.get("url");
                        String coverUrl = videoInfoMap.get("coverUrl");
                        // coverUrl is tried first and coverURL second; an empty result leaves h
                        // untouched.
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = videoInfoMap.get("coverURL");
                        }
                        if (!TextUtils.isEmpty(coverUrl)) {
                            if (coverUrl != null) {
                                playVideoInfo.h.put("coverUrl", coverUrl);
                            } else {
                                playVideoInfo.h.remove("coverUrl");
                            }
                        }
                        long totalTime = 0;
                        int height = 0, width = 0;

                        // Parsing stops at the first bad number, so a bad totalTime leaves all
                        // three at 0, while a bad width keeps totalTime and height.
                        try {
                            String tempStr = videoInfoMap.get("totalTime");
                            totalTime = TextUtils.isEmpty(tempStr) ? 0 : Long.parseLong(tempStr);
                            tempStr = videoInfoMap.get("height");
                            height = TextUtils.isEmpty(tempStr) ? 0 : Integer.parseInt(tempStr);
                            tempStr = videoInfoMap.get("width");
                            width = TextUtils.isEmpty(tempStr) ? 0 : Integer.parseInt(tempStr);
                        } catch (Exception e) {
                            //no op
                        }

                        ArrayList<MaterialTiming.UpsSegment> segmentList = new ArrayList<>();
                        String streamType = null;
                        // The segment list is parsed only when url is empty and segUrls is not; a
                        // url containing .m3u8 becomes a single m3u8 timing, and any other url
                        // becomes one segment lasting totalTime.
                        if (!TextUtils.isEmpty(url) || TextUtils.isEmpty(videoInfoMap.get("segUrls"))) {
                            streamType = Logger2.getStreamType(url);
                            if (!TextUtils.isEmpty(url) && url.contains(".m3u8")) {
                                playInfoSection = new MaterialTiming(totalTime, streamType, null, url, streamType != null && streamType.startsWith("mp5"), null);
                            } else {
                                //不分段
                                segmentList.add(new MaterialTiming.UpsSegment(totalTime, url));
                            }
                        } else {
                            //分段
                            try {
                                List<Map> segList = JSON.parseArray(videoInfoMap.get("segUrls"), Map.class);
                                // Each entry needs a String segCdnUrl and an Integer or Long
                                // segMilliseconds, and streamType comes from the first valid URL;
                                // the first entry failing either ends the loop while segments
                                // added before it are kept, so entries ok, ok, bad yield two
                                // segments.
                                for (Map<String, Object> seg : segList) {
                                    Object segUrl = seg.get("segCdnUrl");
                                    if (segUrl != null && segUrl instanceof String) {
                                        if (streamType == null) {
                                            streamType = Logger2.getStreamType((String) segUrl);
                                        }

                                        Object segment = seg.get("segMilliseconds");
                                        Long segmentLong = null;
                                        if (segment != null) {
                                            if (segment instanceof Integer) {
                                                segmentLong = ((Integer) segment).longValue();
                                            } else if (segment instanceof Long) {
                                                segmentLong = (Long) segment;
                                            } else {
                                                segList.clear();
                                                break;
                                            }
                                        } else {
                                            segList.clear();
                                            break;
                                        }

                                        segmentList.add(new MaterialTiming.UpsSegment(segmentLong, (String) segUrl));
                                    } else {
                                        segList.clear();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                //no op
                            }
                        }

                        // An m3u8 timing from above leaves segmentList empty, so it is not
                        // overwritten here.
                        if (segmentList.size() > 0) {
                            playInfoSection = new MaterialTiming(totalTime, streamType, null, segmentList,
                                    streamType != null && streamType.startsWith("mp5"), null);
                        }
                        // The videoinfo timing gets the parsed height and width, 0 when missing or
                        // unparsable.
                        if (playInfoSection != null) {
                            playInfoSection.height = height;
                            playInfoSection.width = width;
                        }
                    }
                }

                // 从频道流获取vv部分信息
                if (!TextUtils.isEmpty(exposureTrackerKey)) {
                    // The feed lookup runs only with a non-empty key and j, and only when the
                    // first logged item is a FeedItemValue whose vid equals j.
                    if (!TextUtils.isEmpty(playVideoInfo.j)) {
                        List<Object> itemValues = ExposureTracker.TrackerInstance.INSTANCE.getLogs(exposureTrackerKey);
                        if (itemValues != null && itemValues.size() > 0 && itemValues.get(0) instanceof ItemValue) {
                            ItemValue itemValue = (ItemValue) itemValues.get(0);
                            if (itemValue instanceof FeedItemValue) {
                                FeedItemValue feedItemValue = (FeedItemValue) itemValue;
                                if (playVideoInfo.j.equals(FeedUtils.getVid(feedItemValue))) {
                                    // Feed values fill coverUrl and uploaderIcon only where the
                                    // earlier sources left them unset.
                                    if (playVideoInfo.h.get("coverUrl") == null) {
                                        String imageUrl = FeedUtils.getImageUrl(feedItemValue);
                                        if (imageUrl != null) {
                                            playVideoInfo.h.put("coverUrl", imageUrl);
                                        } else {
                                            playVideoInfo.h.remove("coverUrl");
                                        }
                                    }
                                    if (playVideoInfo.h.get("uploaderIcon") == null) {
                                        if (feedItemValue.uploader != null) {
                                            String icon = feedItemValue.uploader.icon;
                                            if (icon != null) {
                                                playVideoInfo.h.put("uploaderIcon", icon);
                                            }
                                        }
                                    }

                                    // T is set only by the play-info path above. A timing built
                                    // from videoinfo can therefore still be replaced by the feed
                                    // timing, as can any timing when the feed data has
                                    // velveZaLocalUPS.
                                    if (playVideoInfo.T == null
                                            || (feedItemValue.getData() != null
                                            && feedItemValue.getData().get("velveZaLocalUPS") != null)) {
                                        MaterialTiming feedTiming = Logger2.getTimingFromFeed(feedItemValue);
                                        // A null feed timing keeps whatever playInfoSection
                                        // already held.
                                        if (feedTiming != null) {
                                            playInfoSection = feedTiming;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // On this fallback T ends as the last timing chosen, or null when no source produced
            // one.
            playVideoInfo.T = playInfoSection;
        }

        // 下载封面和上传者头像图片
        String coverUrl = playVideoInfo.h.get("coverUrl");
        // Submits prefetch requests for the final cover and then the uploader icon in h, each with
        // priority 34.
        coverUrl = coverUrl == null ? null : coverUrl;
        if (coverUrl != null) {
            ImageRequest request = ImageLoader.getInstance().load(Logger2.toRequestUri(coverUrl));
            request.options.priority = 34;
            request.submit();
        }
        coverUrl = playVideoInfo.h.get("uploaderIcon");
        coverUrl = coverUrl == null ? null : coverUrl;
        if (coverUrl != null) {
            ImageRequest request = ImageLoader.getInstance().load(Logger2.toRequestUri(coverUrl));
            request.options.priority = 34;
            request.submit();
        }

        // applyTiming runs only when PlayConfigProvider reports enabled, and receives T after all
        // sources have been applied, possibly null.
        Logger2.prepareInfo(playVideoInfo);
        if (PlayConfigProvider.getInstance().isEnabled()) {
            Logger2.applyTiming(playVideoInfo.T);
        }
        Logger2.attachInfo(playVideoInfo);

        // boosterNavPrelay is put into h before NetworkUtils.request, so the request receives it
        // with playVideoInfo alongside these header flags.
        Map<String, String> header = new ExtendedSimpleMap<>();
        header.put("index", "1");
        header.put("priorPlay", "1");
        header.put("lastPlayIndex", "-1");
        header.put("boosterPlay", "1");
        playVideoInfo.h.put("boosterNavPrelay", "1");
        NetworkUtils.request(playVideoInfo, header);

        TransitionConfig baseConfig = PlayConfigProvider.getInstance();
        // Preloading runs when PlayConfigProvider's enablePreloadForFirst switch reads true.
        if (baseConfig.getBoolean(baseConfig.defaults, "enablePreloadForFirst", "1")) {
            ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getPreloadManager()).preload(playVideoInfo);
        }

        // createRequest(1) gives bitrate 1 with quality 1 and the short-video extras, and preplay
        // gets it together with playVideoInfo.
        VideoParams params = createRequest(1);
        ((AxpPreloadManager) AxpPreloadManager.getInstance()).preplay(params, playVideoInfo, null, null);

        String videoId2 = playVideoInfo.j;
        String newSceneId = playVideoInfo.i;
        // Locks on this so concurrent prepares create recentPlayIds once and do not put into it at
        // the same time; it is keyed by getCacheKey(j) and created with the argument 2.
        synchronized (this) {
            if (!TextUtils.isEmpty(videoId2) && !TextUtils.isEmpty(newSceneId)) {
                String key = Logger2.getCacheKey(videoId2);
                if (recentPlayIds == null) {
                    recentPlayIds = new BoundedMap<>(2);
                }
                recentPlayIds.put(key, newSceneId);
            }
        }
        // true means the video was dispatched, even when no timing, cover or icon was found.
        return true;
    }

}
