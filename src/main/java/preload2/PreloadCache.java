/*
 * Keeps two process-wide LRU caches keyed by vid: up to 5 PreloadEntry records and up to 100
 * PreloadItem records, plus a list of keys. fillPlayInfo turns the play data stored for a vid in
 * the preload manager's cache into the player's stream description. updateState and remove change
 * or drop what is held for a vid.
 */
package preload2;

import android.text.TextUtils;
import android.util.LruCache;

import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.video.efficient.preload.convert.mapper.PlayInfoMapper;
import app.video.efficient.preload.manager.PreloadManagerProvider;
import app.video.efficient.preload.manager.impl.VideoCacheImpl;
import app.video.feed.preload.entry.PreloadEntry;
import app.video.feed.preload.entry.PreloadItem;
import app.player2.stream.MaterialTiming;
import app.ups.model.LiveInfo2;
import app.video.ups.model.SegmentInfo;
import lib.player.ups.model.UpsStream;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PreloadCache {

    /**
     * Holds only 5 entries, so older vids are evicted quickly; getEntry, updateState and remove
     * all handle it being null.
     */
    public LruCache<String, PreloadEntry> entries;

    /**
     * In this class only remove changes it.
     */
    public List<String> keys = MiscUtils.newList();

    /**
     * Set in the constructor; getItem and remove read it directly.
     */
    public LruCache<String, PreloadItem> items;

    public PreloadEntry getEntry(String id) {
        // Empty ids return null without touching the cache.
        return TextUtils.isEmpty(id) ? null : entries == null ? null : entries.get(id);
    }

    public LiveInfo2 getLiveInfo(String vid) {
        // Reads from the shared preload manager's cache, not from this class's LRUs.
        return PlayInfoMapper.map(PreloadManagerProvider.getInstance().getCache().lookup(vid));
    }

    public PreloadItem getItem(String vid) {
        return items.get(vid);
    }

    /**
     * Returns false when the id is empty, nothing is cached, the stream is missing, or the stream
     * has neither segments nor an m3u8 url. On success it sets info.T to the built MaterialTiming
     * and tags "upsSourceFrom" as "upsFromPreload".
     */
    public boolean fillPlayInfo(PlayVideoInfo info, String videoId) {
        if (info == null || TextUtils.isEmpty(videoId)) {
            return false;
        }

        LiveInfo2 liveInfo = getLiveInfo(videoId);
        if (liveInfo == null) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger.enabled;
            }

            return false;
        }
        UpsStream stream = liveInfo.getStreamInfo();
        if (stream == null) {
            return false;
        }

        // The raw data is passed on as playJson only when it has both a "video" and a "stream"
        // key, after jsonType "1" is added to it.
        if (!TextUtils.isEmpty(liveInfo.getData())) {
            JSONObject jsonObject = JSON.parseObject(liveInfo.getData());
            if (jsonObject != null && jsonObject.containsKey("video") && jsonObject.containsKey("stream")) {
                jsonObject.put("jsonType", "1");
                String playJson = jsonObject.toJSONString();
                if (playJson != null) {
                    info.h.put("playJson", playJson);
                } else {
                    info.h.remove("playJson");
                }
            }
        }
        MaterialTiming material;
        // Segments take precedence over the m3u8 url. A segment is kept if it has a cdn or rtmp
        // url, but only its cdn url and video duration are copied.
        if (stream.segs != null && stream.segs.length > 0) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger.enabled;
            }

            ArrayList<MaterialTiming.UpsSegment> segs = new ArrayList<>();
            for (SegmentInfo segment : stream.segs) {
                if (segment != null && (segment.cdn_url != null || segment.rtmp_url != null)) {
                    segs.add(new MaterialTiming.UpsSegment(segment.total_milliseconds_video, segment.cdn_url));
                    if (DebugConfig.isDebug()) {
                        boolean logEnabled = Logger.enabled;
                    }
                }
            }
            // A missing stream type becomes an empty string; types starting with "mp5" pass true
            // as the fifth argument.
            material = new MaterialTiming(stream.milliseconds_video,
                    stream.stream_type == null ? "" : stream.stream_type,
                    stream.logo, segs, stream.
                    stream_type != null && stream.
                            stream_type.startsWith("mp5"), null);
        } else if (!TextUtils.isEmpty(stream.m3u8_url)) {
            material = new MaterialTiming(stream.milliseconds_video,
                    stream.stream_type == null ? "" : stream.stream_type,
                    stream.logo, stream.m3u8_url, stream.
                    stream_type != null && stream.
                            stream_type.startsWith("mp5"), null);
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger.enabled;
            }
        } else {
            return false;
        }

        if (liveInfo.getDomains() != null) {
            material.setCdnDomains(liveInfo.getDomains().wifiDomain, liveInfo.getDomains().cellularDomain);
        }

        // Any type containing "mp5", not only one starting with it, puts h265_url true into
        // info.f.
        if (stream.
                stream_type != null && stream.
                stream_type.contains("mp5")) {
            info.f.put("h265_url", true);
            if (DebugConfig.isDebug()) {
                boolean logEnabled = Logger.enabled;
            }
        }

        if (liveInfo.getWatermark() != null) {
            if (liveInfo.getWatermark() != null) {
                String watermark = JSON.toJSON(liveInfo.getWatermark()).toString();
                if (watermark != null) {
                    info.h.put("watermark", watermark);
                } else {
                    info.h.remove("watermark");
                }
            }

        }

        // The size is copied whichever branch built the material.
        material.width = stream.width;
        material.height = stream.height;
        info.h.put("upsSourceFrom", "upsFromPreload");
        info.T = material;
        return true;
    }

    /**
     * An entry whose status is 2 keeps it; any other status is overwritten, and an empty vid or a
     * missing entry is ignored. Returns this so calls can be chained.
     */
    public PreloadCache updateState(String vid, int state) {
        if (TextUtils.isEmpty(vid)){
            return this;
        }
        PreloadEntry entry = entries != null ? entries.get(vid) : null;
        if (entry != null && entry.status != 2) {
            entry.status = state;
        }

        return this;
    }

    /** Forgets what was preloaded for the vid, so the next play of it asks anew. */
    public PreloadCache remove(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return this;
        }
        if (entries != null) {
            entries.remove(vid);
        }
        items.remove(vid);
        keys.remove(vid);
        return this;
    }

    private PreloadCache() {
        entries = new LruCache<String, PreloadEntry>(5);
        items = new LruCache<>(100);
    }

    public static class Holder {
        /**
         * Built on first use of Holder; FeedPreloader reaches the cache through this instance.
         */
        public static PreloadCache instance = new PreloadCache();
    }
}
