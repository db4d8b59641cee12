package com.youku.oneplayer.videoinfo;

import com.youku.android.liveservice.bean.LivePlayControl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.player.ups.model.UpsInfo;
import core.lib.engine.info.AudioTrackInfo;

/**
 * What the player knows about the video it plays: what it is (a: the play type, d: the video id
 * as played, m: its title, y: its show), its streams and definitions, and the play state (S)
 * with position (q) and duration (r). Single-letter fields are the short-named attributes.
 */
public class OPVideoInfo {
    /** Whether a video on demand or a live stream is played. */
    public enum PlayType {
        UNKOWN,
        VOD,
        LIVE
    }

    /** Where the video is played. */
    public enum PlayScene {
        UNKOWN(0),
        LONG_VIDEO(1),
        SHORT_VIDEO(2),
        LIVE_YOUKU(3);

        private final int type;

        PlayScene(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static PlayScene getPlaySceneByType(Integer type) {
            for (PlayScene scene : values()) {
                if (type != null && scene.type == type) {
                    return scene;
                }
            }
            return UNKOWN;
        }
    }

    /** The states of playing, with the number the player reports them by. */
    public enum PlayState {
        STATE_IDLE(0),
        STATE_VIDEO_INFO_FAILED(1),
        STATE_PRE_AD(2),
        STATE_PRE_AD_PAUSED(3),
        STATE_PLAYING(4),
        STATE_PAUSED(5),
        STATE_MID_AD(6),
        STATE_POST_AD(7),
        STATE_COMPLETE(8),
        STATE_STOPPED(9),
        STATE_RELEASED(10);

        private final int state;

        PlayState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /** A stream's format by its protocol name. */
    public enum PlayFormat {
        UNKNOWN(""),
        MP4("mp4"),
        MP5("mp5"),
        M5V("m5v"),
        HLS("hls"),
        LHLS("lhls"),
        LLHLS("llhls"),
        FLV("flv"),
        DASH("dash"),
        RTP("rtp"),
        ARTP("artp"),
        GRTN("grtn");

        private final String protocol;

        PlayFormat(String protocol) {
            this.protocol = protocol;
        }

        public String getProtocol() {
            return protocol;
        }

        public static PlayFormat getPlayFormatByProtocol(String protocol) {
            for (PlayFormat format : values()) {
                if (format != UNKNOWN && format.protocol.equalsIgnoreCase(protocol)) {
                    return format;
                }
            }
            return UNKNOWN;
        }
    }

    public Map<String, Object> Z = new HashMap<>();
    public Map<String, Object> extras = new HashMap<>();
    public LivePlayControl T;
    public UpsInfo upsInfo;
    public PlayType playType;
    public LivePlayControl livePlayControl;
    public PlayType a;
    public String vid;
    public PlayState S;
    public String d;
    public PlayState playState;
    public String m;
    public OPQuality quality;
    public String showId;
    public String j;
    public String y;
    public String title;
    public int r;
    public AudioTrackInfo audioTrackInfo;
    /** The audio of the current play (its format); null until the player reports it. */
    public OPAudioInfo audioInfo;
    public int progress;
    public OPQuality currentQuality;
    public boolean autoPlay;
    public String e;
    public int q;
    public List<OPQuality> availableQualities;
    public Map<String, Object> extraParams = new HashMap<>();
    public int duration;
    public AudioTrackInfo currentStream;
    public PlayFormat k;
    public boolean I;
    public float Q;
    public Map<String, Object> extraInfo = new HashMap<>();
    public boolean c0;
    public String z;
    public String h;
    public LivePlayControl playControl;
    public String liveId;
    public Map<String, Object> attributes = new HashMap<>();
    public int streamType;
    public boolean useBitStreamInfo;
    public boolean n;
    public boolean W;
    public Object playInfo;
    public UpsInfo l;
    public Map<String, Object> properties = new HashMap<>();
    public String requestId;
    public boolean isPhoneStream;
    public Object liveData;
    public String videoId;
    public String playUrl;
    public PlayFormat playFormat;
    public String clientTime;
    public String playId;
    public boolean isPlaying;
    public boolean skipBackgroundPause;
    public String fallbackId;
    public String localUrl;
    public boolean panorama;
    public boolean preload;
    public int startPosition;
    public boolean phoneStream;
    public int stage;
    public String encodeId;
    public String streamPath;
    /** What the play info asks of the picture: m is the brightness to show it at, as text. */
    public static class PictureSettings {
        public String m;
    }

    public PictureSettings u;
    /** Whether the video has played to its end. */
    public boolean X;
    public OPQuality f;
    public boolean D;
    /** The stream the play info describes (a StreamDescriptor), when it gives one. */
    public Object v;
    public boolean b0;
    public boolean Y;
    public int c_4;
    public boolean f0;
    public boolean e0;
    public Map<String, String> a0 = new HashMap<>();
    public boolean V;
    public double J;
    public int L;
    public int K;
    public int P;
    public int U;
    public boolean M;
    public int position;
    public int currentPosition;
    public boolean isCache;
    public boolean isRetry;
    public List<OPQuality> qualities;
    public Object qualityInfo;
    public String liveExtra;
    public String showName;
    public String showThumbUrl;
    public String showVThumbUrl;
    public int showVideoSeq;
    public String copyright;
    public boolean isPanorama;
    public int tailTime;
    public List<OPQuality> liveQualities;
    public Object videoExtra;
    public boolean streamFilled;
    public String languageCode;
    public String upsJson;
    public String contentId;
    public String videoInfoJson;
    public int sequence;
    public int startPos;
    public boolean replay;
    public String langCode;
    public boolean multiLang;
    public String p;
    public String playlistId;
    public String lang;
    public boolean external;
    public Object bitStream;
    public int videoWidth;
    public int videoHeight;
    public int soundOn;
    public float playSpeed;
    public int volume;

    public OPVideoInfo() {
    }

    /** Where the video is played, as given when the info was made. */
    public PlayScene playScene;

    public OPVideoInfo(PlayType playType, PlayScene playScene, String id) {
        this.playType = playType;
        this.playScene = playScene;
        this.a = playType;
        this.d = id;
        this.vid = id;
        if (playType == PlayType.LIVE) {
            this.liveId = id;
        } else {
            this.videoId = id;
        }
    }

    /** Stores a string attribute. */
    public void e(String key, String value) {
        extras.put(key, value);
    }

    public void setStringParam(String key, String value) {
        extras.put(key, value);
    }

    public void setParam(String key, Object value) {
        extras.put(key, value);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** The string attribute, or the default when it is unset or not a string. */
    public String getString(String key, String defaultValue) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getExtra(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The player has the video ready or is playing it. */
    public boolean isPreparedOrPlaying() {
        PlayState state = S != null ? S : playState;
        return state == PlayState.STATE_PLAYING || state == PlayState.STATE_PAUSED
                || state == PlayState.STATE_PRE_AD || state == PlayState.STATE_PRE_AD_PAUSED
                || state == PlayState.STATE_MID_AD || state == PlayState.STATE_POST_AD;
    }
}
