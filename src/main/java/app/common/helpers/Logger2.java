package app.common.helpers;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.List;

import app.detail.switches.DetailIntentParser;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.player2.stream.MaterialTiming;
import app.ups.model.LiveInfo2;
import app.velveza.cache.PreloadManagerImpl;
import app.video.VideoUrlUtils;
import app.video.ups.model.SegmentInfo;
import detail.util.UpsExtrasInjector;
import lib.player.ups.model.UpsStream;
import playback.core.convert.PlayInfoConverter;

/**
 * Helpers of the plays started ahead from a navigation (PlayVideoLoader): cache keys, stream
 * timings, image urls and the set-up of the play info.
 */
public class Logger2 {

    /** The key the preload cache files a video under. */
    public static String getCacheKey(String vid) {
        return app.login.common.text.Logger2.normalizeKey(vid);
    }

    /** The stream type a play url names (e.g. "mp4hd2v3"); null when none. */
    public static String getStreamType(String url) {
        return VideoUrlUtils.getStreamType(url);
    }

    /** An image url as the image loader takes it: "//host/..." gets https. */
    public static String toRequestUri(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * The stream timing of the video-info answer a feed card carries ("velveZaLocalUPS" of its
     * data): its segments, or its m3u8 when it has none; null when the card carries none.
     */
    public static MaterialTiming getTimingFromFeed(FeedItemValue item) {
        if (item == null || item.getData() == null) {
            return null;
        }
        Object local = item.getData().get("velveZaLocalUPS");
        JSONObject ups = null;
        try {
            if (local instanceof JSONObject) {
                ups = (JSONObject) local;
            } else if (local instanceof String && !TextUtils.isEmpty((String) local)) {
                ups = JSON.parseObject((String) local);
            }
        } catch (RuntimeException e) {
            return null;
        }
        LiveInfo2 liveInfo = PlayInfoConverter.convert(ups);
        UpsStream stream = liveInfo != null ? liveInfo.getStreamInfo() : null;
        if (stream == null) {
            return null;
        }
        boolean h265 = stream.stream_type != null && stream.stream_type.startsWith("mp5");
        MaterialTiming timing = null;
        if (stream.segs != null && stream.segs.length > 0) {
            List<MaterialTiming.UpsSegment> segments = new ArrayList<>();
            for (SegmentInfo seg : stream.segs) {
                if (seg != null && seg.cdn_url != null) {
                    segments.add(new MaterialTiming.UpsSegment(seg.total_milliseconds_video, seg.cdn_url));
                }
            }
            if (!segments.isEmpty()) {
                timing = new MaterialTiming(stream.milliseconds_video, stream.stream_type, stream.logo, segments, h265, null);
            }
        } else if (!TextUtils.isEmpty(stream.m3u8_url)) {
            timing = new MaterialTiming(stream.milliseconds_video, stream.stream_type, stream.logo, stream.m3u8_url, h265, null);
        }
        if (timing != null) {
            timing.width = stream.width;
            timing.height = stream.height;
            timing.vid = liveInfo.vid;
        }
        return timing;
    }

    /** A play started ahead from a navigation plays as a feed play (short-video mode). */
    public static void prepareInfo(PlayVideoInfo info) {
        if (info != null) {
            DetailIntentParser.setFeedMode(info);
        }
    }

    /** Hands the stream timing to the preloader, urgently: its first bytes load before the play. */
    public static void applyTiming(MaterialTiming timing) {
        if (timing != null && !TextUtils.isEmpty(timing.vid)) {
            ((PreloadManagerImpl) PreloadManagerProvider.getInstance().getPreloadManager()).enqueuePreload(timing.vid, timing, true);
        }
    }

    /** Adds the video-info request extras ("upsExtras") to the play info. */
    public static void attachInfo(PlayVideoInfo info) {
        if (info != null) {
            UpsExtrasInjector.applyUpsExtras(info);
        }
    }
}
