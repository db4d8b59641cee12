package app.player2.stream;

import java.util.ArrayList;
import java.util.List;

import lib.player.sdk.stream.DomainConfig;
import lib.player.ups.model.StreamExt;

/**
 * A stream taken straight from a feed item or a cached video-info answer, so it can be played or
 * preloaded without asking the video-info service: its length (ms), stream type, logo, m3u8 url
 * or segments, H.265 flag and picture size, the video it belongs to and its CDN domains. segments,
 * items and upsSegments are the same list.
 */
public class MaterialTiming {
    public final long duration;
    public final String streamType;
    public final String logo;
    public final String m3u8Url;
    public final List<UpsSegment> segments;
    public final List<UpsSegment> items;
    public final List<UpsSegment> upsSegments;
    public final boolean h265;
    /** What the stream was made from (the cached answer or feed data), null when nothing. */
    public final Object payload;
    public int width;
    public int height;
    public String vid;
    public String mediaId;
    public boolean live;
    public double fps;
    public String audioLang;
    public String drmType;
    public String drmKey;
    public StreamExt streamExt;
    public DomainConfig domainConfig;
    public String wifiDomain;
    public String cellularDomain;
    public String mp4WifiDomain;
    public String mp4CellularDomain;

    public MaterialTiming(long duration, String streamType, String logo, String m3u8Url, List<UpsSegment> segments, boolean h265, Object payload) {
        this.duration = duration;
        this.streamType = streamType;
        this.logo = logo;
        this.m3u8Url = m3u8Url;
        this.segments = segments != null ? segments : new ArrayList<UpsSegment>();
        this.items = this.segments;
        this.upsSegments = this.segments;
        this.h265 = h265;
        this.payload = payload;
    }

    public MaterialTiming(long duration, String streamType, String logo, List<UpsSegment> segments, boolean h265, Object payload) {
        this(duration, streamType, logo, null, segments, h265, payload);
    }

    public MaterialTiming(long duration, String streamType, String logo, String m3u8Url, boolean h265, Object payload) {
        this(duration, streamType, logo, m3u8Url, null, h265, payload);
    }

    /**
     * The CDN domains to use on wifi and on cellular.
     */
    public void setDomains(String wifiDomain, String cellularDomain) {
        this.wifiDomain = wifiDomain;
        this.cellularDomain = cellularDomain;
        DomainConfig config = new DomainConfig();
        config.first = wifiDomain;
        config.second = cellularDomain;
        this.domainConfig = config;
    }

    public void setCdnDomains(String wifiDomain, String cellularDomain) {
        setDomains(wifiDomain, cellularDomain);
    }

    /**
     * The domains of the mp4 (non-HLS) urls, on wifi and on cellular.
     */
    public void setMp4Domains(String wifiDomain, String cellularDomain) {
        this.mp4WifiDomain = wifiDomain;
        this.mp4CellularDomain = cellularDomain;
    }

    /**
     * One segment: its length in ms and url.
     */
    public static class UpsSegment {
        public final long durationMs;
        public final String url;

        public UpsSegment(long durationMs, String url) {
            this.durationMs = durationMs;
            this.url = url;
        }
    }
}
