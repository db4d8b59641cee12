package com.youku.playerservice;

import android.os.Bundle;

import com.youku.playerservice.constants.FileFormat;

import java.util.HashMap;
import java.util.Map;

import app.core.playback.info.PlayInfoExtra;
import app.player2.extra.PlayerExtra;
import app.player2.model.preview.PreviewInfo;
import app.player2.stream.MaterialTiming;

/**
 * What a play request asks the player for: the video (or live stream, or url), where to start,
 * in which definition and language, and the request's parameters. Single-letter fields are the
 * request's short-named attributes (j: the video id as requested, r: the request type, C: the start
 * position in ms, A: the media type, ...).
 */
public class PlayVideoInfo {
    public Map<String, String> h = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public Map<String, String> stringParams = new HashMap<>();
    public String vid;
    public Map<String, String> extras = new HashMap<>();
    public String j;
    public int playType;
    public Map<String, String> extraParams = new HashMap<>();
    public String t;
    public int C;
    public Map<String, Object> f = new HashMap<>();
    public String videoId;
    public boolean n;
    public int startPosition;
    public int requestQuality;
    public int r;
    public MaterialTiming T;
    public MaterialTiming materialTiming;
    public String playUrl;
    public boolean autoPlay;
    /** The play skips the ads before the video (no pre-roll request). */
    public boolean skipAd;
    /** The play skips the video's closing credits (ends near the tail). */
    public boolean skipTail;
    public Map<String, String> playParams = new HashMap<>();
    public Map<String, String> vvParams = new HashMap<>();
    public String v;
    public int A;
    public int quality;
    public String language;
    public boolean D;
    public Map<String, Object> extraInfo = new HashMap<>();
    public String liveId;
    public PlayInfoExtra z;
    public int x;
    public String title;
    public Map<String, Boolean> booleanExtras = new HashMap<>();
    public Map<String, String> stringExtras = new HashMap<>();
    public String p;
    public String sessionId;
    public String logTag;
    public String i;
    public Map<String, String> upsParams = new HashMap<>();
    public String showId;
    public String k;
    public int playerType;
    public Map<String, Double> doubleParams = new HashMap<>();
    public Object I;
    public boolean useUrl;
    public Map<String, Boolean> flags = new HashMap<>();
    public String sid;
    public String clientCode;
    public String tlogSession;
    public String localUrl;
    public String ccode;
    public String V;
    public boolean l;
    public PreviewInfo L;
    public boolean cacheEnabled;
    public int startPoint;
    public String traceLog;
    public String coverImageUrl;
    public String playlistId;
    public boolean autoCachePlay;
    public String url;
    public Map<String, Object> objectParams = new HashMap<>();
    public boolean u;
    public boolean skipPreload;
    public int showVideoSeq;
    public Object adParams;
    public Map<String, Boolean> boolParams = new HashMap<>();
    public String subtitleLang;
    public String F;
    public Bundle P = new Bundle();
    public String playSource;
    public Object upsStream;
    public boolean feedPlay;
    public int playScene;
    public boolean E;
    public boolean H;
    public boolean noAd;
    public PlayerExtra extra;
    public Object waterMark;
    public Object securityResult;
    public Object defaultValue;
    public boolean noAdvertisement;
    public boolean w;
    public int seekPosition;
    public String feedData;
    public int playMode;
    public boolean directPlay;
    public String playTrace;
    public FileFormat fileFormat;
    public int sourceType;
    public String videoKey;
    public int streamType;
    public int J;
    public String minLang;
    public String S;
    public int episodeCount;
    public String encodeVid;
    public boolean preload;
    public boolean trial;
    public String languageCode;
    public String subtitleLanguage;
    public Object drmParams;
    public boolean localPlay;
    public Object tsSource;
    public String playToken;
    public boolean offlineCache;
    public FileFormat K;
    public boolean retryRequest;
    public boolean forceRequest;
    public String requestTag;
    public boolean hitPreload;
    public String playerServer;
    public String deviceTag;
    public String requestSource;
    public String requestScene;
    public Object s;
    public boolean preview;
    public boolean skipHistory;
    public Bundle playBundle = new Bundle();
    public String stagePhoto;
    public boolean noBf;
    public boolean switchOff;
    public int bizType;
    public String liveScene;
    public boolean isLocal;
    public String localPath;
    public int type;
    public long downloadedMillis;
    public boolean offline;
    public Object requestExtras;
    public boolean completionRequest;
    public String requestKey;
    public Map<String, String> extraMap = new HashMap<>();
    public boolean isPreviewPlay;
    public boolean usePlaylist;
    public String videoStage;
    public String drmKey;
    public boolean noAdv;
    public boolean smallMode;
    public int mediaType;
    public String extraTag;
    public boolean requireFlowContext;
    public boolean requireDrmCheck;
    public Object extraRequestParams;
    public Object cacheKeyParams;
    public String liveExtra;
    public boolean mutedPlay;
    public boolean previewMode;
    public boolean smallWindow;
    public boolean loop;
    public String coverImage;
    public boolean screenShotMode;
    public String password;
    public int streamLevel;
    public boolean urlMode;
    public boolean needRequestBitstream;
    public boolean needRetryRequest;
    public boolean retryRequested;
    public String requestId;
    public boolean fullScreenMode;
    public Map<String, Object> playerParams = new HashMap<>();
    public int videoType;
    public String liveUrl;
    public boolean isLiveUrl;
    public String uuid;
    public String poster;
    public boolean isLive;
    public int playSequence;
    public Object extraData;
    public boolean O;
    public String lang;
    public Object vrListener;
    public Map<String, Object> g = new HashMap<>();
    public String imgUrl;
    public boolean interactive;
    public Object stage;
    public boolean disableAd;
    public int progress;
    public boolean isCache;
    public Object requestParams;
    public String fallbackVid;
    public boolean useSystemPlayer;

    /** A stream's protection, by the name play info gives it in "drm_type". */
    public enum DrmType {
        DEFAULT("default"),
        COPYRIGHT_DRM("copyrightDRM"),
        WIDEVINE("widevine"),
        CHINA_DRM("chinaDRM"),
        WIDEVINE_CBCS("cbcs");

        private final String name;

        DrmType(String name) {
            this.name = name;
        }

        /** The type named so (case ignored); DEFAULT for no or an unknown name. */
        public static DrmType getDrmIntRepresent(String drmType) {
            for (DrmType type : values()) {
                if (type.name.equalsIgnoreCase(drmType)) {
                    return type;
                }
            }
            return DEFAULT;
        }
    }

    public PlayVideoInfo() {
    }

    public PlayVideoInfo(String vid) {
        this.vid = vid;
        this.videoId = vid;
        this.j = vid;
    }

    /** A request for vid made under the client code ccode. */
    public PlayVideoInfo(String vid, String ccode) {
        this(vid);
        this.ccode = ccode;
    }

    public String getVid() {
        return vid;
    }

    public String getShowId() {
        return showId;
    }

    /** Stores an object parameter of the request. */
    public PlayVideoInfo putExtra(String key, Object value) {
        objectParams.put(key, value);
        return this;
    }

    public PlayVideoInfo putObject(String key, Object value) {
        return putExtra(key, value);
    }

    public PlayVideoInfo putParam(String key, Object value) {
        return putExtra(key, value);
    }

    public PlayVideoInfo putUserData(String key, Object value) {
        return putExtra(key, value);
    }

    public PlayVideoInfo j(String key, Object value) {
        return putExtra(key, value);
    }

    public PlayVideoInfo putDataParam(String key, int value) {
        return putExtra(key, value);
    }

    public PlayVideoInfo putBoolean(String key, boolean value) {
        booleanExtras.put(key, value);
        return this;
    }

    public Object getExtra(String key) {
        return objectParams.get(key);
    }

    public Object getExtraObject(String key) {
        return getExtra(key);
    }

    public Object getParam(String key) {
        return getExtra(key);
    }

    public Object getUserData(String key) {
        return getExtra(key);
    }

    public Object f(String key) {
        return getExtra(key);
    }

    /**
     * A switch of the request: a boolean extra, else a Boolean object parameter, else a string
     * parameter "1" or "true"; the default when none is set.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = booleanExtras.get(key);
        if (value != null) {
            return value;
        }
        Object object = objectParams.get(key);
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        String text = params.get(key);
        if (text != null) {
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
        return defaultValue;
    }

    public boolean b(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBoolParam(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanParam(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        Double value = doubleParams.get(key);
        return value == null ? defaultValue : value;
    }

    public double c(String key, double defaultValue) {
        return getDouble(key, defaultValue);
    }

    /** The video's length (ms) that the request carries (double parameter "duration"); 0 when none. */
    public int getDuration() {
        return (int) getDouble("duration", 0.0);
    }
}
