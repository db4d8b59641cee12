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
    public String logo;
    /** ms. */
    public int duration;
    /** Bytes. */
    public long size;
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
    /** Milliseconds since the epoch after which the urls must be fetched again; 0 never. */
    public long expireTime;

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
        this.size = s.fs;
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

    @Override
    public String toString() {
        return "StreamInfo{type=" + streamType + ", name=" + streamTypeName + ", lang=" + langCode
                + ", duration=" + duration + ", size=" + size + ", " + width + "x" + height + "}";
    }
}
