package lib.player.sdk.stream;

import com.youku.playerservice.data.MediaMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.player.ups.model.UpsStream;

/**
 * One playable stream (bit stream) of a video: its quality type (streamType) and the UPS stream
 * type name, audio language, size and length, picture size, url (m3u8 or segments), DRM data and
 * the extra url parameters the player must add.
 */
public class StreamInfo {
    public int streamType;
    public String streamTypeName;
    public String langCode;
    /** The subtitle language, its HLS subtitle url and the HLS logo flag of the stream. */
    public String subtitleLang;
    public String hlsSubtitle;
    public String hlsLogo;
    public String logo;
    /** ms. */
    public int duration;
    /** Bytes. */
    public long size;
    /** Average bit rate in bits per second (from size and duration); 0 when unknown. */
    public long bitRate;
    public int width;
    public int height;
    /** 0 H.264, 1 H.265, 2 other. */
    public int codecType;
    /** 0 plain, 1 top-bottom, 2 side-by-side. */
    public int stereoMode;
    public String m3u8Url;
    public String uri;
    /** Seconds. */
    public double startTime;
    public String drmType;
    public String drmKey;
    public List<StreamSegment> segments = new ArrayList<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The slice (url part) playback starts from. */
    public String firstSlice;
    public String playConf;
    /** The stream's HLS interaction (play) config, when the answer carried it inline. */
    public com.alibaba.fastjson.JSONObject hlsPlayConf;
    /** Milliseconds since the epoch after which the urls must be fetched again; 0 never. */
    public long expireTime;
    /** A live multi-view stream, and the id of the view it shows. */
    public boolean liveMultiView;
    public String streamId;
    /** How the stream is played (2: a stream that is not decoded the feed way). */
    public int streamMode;
    /** How the picture is rendered (3: six-degrees-of-freedom video), and the 6DoF config file. */
    public int renderType;
    public String sixDofConfigPath;
    /** Where the DRM licence is fetched, when the stream needs one. */
    public String drmLicenseUrl;
    /** The stream's own JSON config (subtitle options ...). */
    public String config;
    /** Where the subtitle is placed over this stream, when the stream says. */
    public SubtitlePosition position;

    public StreamInfo() {
    }

    /**
     * A stream known by its type only: logo flag, quality type, UPS type name, H.265 flag and
     * length in ms.
     */
    public StreamInfo(String logo, int streamType, String streamTypeName, boolean h265, int duration) {
        this.logo = logo;
        this.streamType = streamType;
        this.streamTypeName = streamTypeName;
        this.codecType = h265 ? 1 : 0;
        this.duration = duration;
    }

    /**
     * A stream of the kind format from the UPS stream s.
     */
    public StreamInfo(MediaMap.MediaFormat format, UpsStream s) {
        this.streamType = format.qualityType;
        this.streamTypeName = s.stream_type;
        this.langCode = s.audio_lang;
        this.duration = Math.max(s.milliseconds_audio, s.milliseconds_video);
        long bytes = 0;
        if (s.segs != null) {
            for (app.video.ups.model.SegmentInfo seg : s.segs) {
                bytes += seg.size;
            }
        }
        this.size = bytes;
        this.bitRate = this.duration > 0 ? this.size * 8000L / this.duration : 0;
        this.width = s.width;
        this.height = s.height;
        this.codecType = "H265".equalsIgnoreCase(format.codec) ? 1 : ("H264".equalsIgnoreCase(format.codec) ? 0 : 2);
        this.stereoMode = format.vr;
        this.m3u8Url = s.m3u8_url;
        this.logo = s.logo;
        if (s.stream_ext != null) {
            this.uri = s.stream_ext.uri;
            if (s.stream_ext.start_time != -1) {
                this.startTime = s.stream_ext.start_time;
            }
        }
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() >= expireTime;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /** Whether the stream is H.265. */
    public boolean isHevc() {
        return codecType == 1;
    }

    /** The address the stream plays from: its m3u8 url, or the stream's own uri when it has none. */
    public String getUrl() {
        return m3u8Url != null && !m3u8Url.isEmpty() ? m3u8Url : uri;
    }

    /** "1" when the stream plays from an HLS (m3u8) playlist, else "0". */
    public String getHls() {
        return m3u8Url != null && !m3u8Url.isEmpty() ? "1" : "0";
    }

    /** Length in seconds. */
    public long getDurationSec() {
        return duration / 1000L;
    }

    /** The file format code the stream was marked with (param "fileFormat"), null when none. */
    public String getFileFormat() {
        return params.get("fileFormat");
    }

    /** Whether the stream starts from a fast-start TS url (param "fastTsUrl"). */
    public boolean isFastTs() {
        String url = params.get("fastTsUrl");
        return url != null && !url.isEmpty();
    }

    /** Whether the stream is 3D/VR and so plays with the video's tc (VR) config file. */
    public boolean isTcConfig() {
        return stereoMode != 0;
    }

    /** The subtitle's distance from the bottom, as a ratio of the picture height. */
    public static class SubtitlePosition {
        public String textBot;
    }

    @Override
    public String toString() {
        return "StreamInfo{type=" + streamType + ", name=" + streamTypeName + ", lang=" + langCode
                + ", duration=" + duration + ", size=" + size + ", " + width + "x" + height + "}";
    }

    /**
     * The delivery kind of the stream: "1" for HLS (it has an m3u8 url), "0" for a stream of file
     * segments.
     */
    public String getType() {
        return m3u8Url != null && m3u8Url.length() > 0 ? "1" : "0";
    }
}
