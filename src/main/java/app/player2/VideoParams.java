package app.player2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import app.player.callback2.Resolver;

/**
 * Mutable holder of playback parameters. Callers share an instance unless they clone it.
 */
public class VideoParams {
    public int[] retryCounts;
    public String upsKey;
    public boolean muted;
    public String upsUrl;
    public String videoId;
    public String streamUrl;
    public String fileName;
    public boolean autoPlay;
    public String language;
    public int bitrate;
    /** Requested screen orientation of the playback; 1 is landscape (full screen). */
    public int orientation;
    public boolean looping;
    /** false keeps the player from following the device rotation (the feed turns it off). */
    public boolean autoRotate = true;
    public int width;
    public String height;
    public int quality;
    public int sourceType;
    public Bundle extras = new Bundle();
    public String codec;
    public Resolver<String> bitrateList;
    public String subtitle;
    public int playMode = 0;
    /**
     * Where the video's info comes from: 0 the video-info (UPS) service.
     */
    public int videoSource = 0;
    public String cdnHost;
    public String audioCode;
    public String drmKey;
    public String definition;
    public boolean enabled = true;
    public boolean hardwareDecode;
    /** Whether the video shot captures its frames from a playlist period (else from the stream url). */
    public boolean multiFramesEnabled;
    /** How the page set the player up (1: a page of its own players) and which kind of page it is. */
    public int configMode;
    public int configType;
    /** What the view the video is shown in is (2: a TextureView that may move between parents). */
    public int type;
    /** The free-data (free-flow) state of the play: "isFreeFlow" ("1"/"0") and "freeFlowType" ("0": none). */
    public final HashMap<String, String> freeFlowInfo = new HashMap<>();
    /** The kind of player (1, 2 and 4: the feed's players); 0 for a plain one. */
    public int playerType;
    /** The kind of view the video is drawn on (0 and 3: a surface view; 1: a texture view). */
    public int playerViewType;
    /** The page plays through the new playback API (shown as "NewAlix" in the debug info). */
    public boolean useNewApi;
    /** How the video is drawn: 2 for a video with an alpha channel (drawn over a transparent view). */
    public int displayMode;
    /** The screen mode the player starts in (1: small screen, as in a card preview). */
    public int screenMode;
    /** The scene the player plays in (as PlayVideoInfo.playScene; the detail page's go play skips its plug-ins in scene 4). */
    public int playScene;
    /** How the play starts; a RETARGET (rotated) video asks for 1 outside play scenes 1 and 2. */
    public int startMode;

    public VideoParams() {
        new HashMap<>();
        upsKey = "";
        upsUrl = "https://ups.example";
        // Four retry slots, all starting at zero.
        retryCounts = new int[]{0, 0, 0, 0};
    }

    public VideoParams(VideoParamsBuilder builder) {
        // Defaults are set first. The builder's name goes to language, label goes to fileName, and
        // quality is always reset to 0.
        this();
        sourceType = builder.type;
        videoId = builder.id;
        language = builder.name;
        fileName = builder.label;
        quality = 0;
    }

    /** The player's id (pid), the app's channel id (ttid) and app key, set by Builder. */
    public String pid;
    public String ttid;
    public String appKey;

    /** Builds a player config for a player of playerType, with the app's pid, ttid and app key. */
    public static class Builder {
        public int playerType;
        public String pid;
        public String ttid;
        public String appKey;

        public VideoParams build() {
            VideoParams params = new VideoParams();
            params.playerType = playerType;
            params.pid = pid;
            params.ttid = ttid;
            params.appKey = appKey;
            return params;
        }
    }

    @Deprecated
    public static class VideoParamsBuilder {
        public int type;
        public String id;
        public String name;
        public String label;

        public VideoParams build() {
            return new VideoParams(this);
        }
    }

    /**
     * Shallow copy: retryCounts and bitrateList are shared with the original. extras gets a new
     * Bundle holding the same values. enabled is not copied, so it comes back true.
     */
    @Override
    public VideoParams clone() {
        VideoParams newInfo = new VideoParams();
        newInfo.quality = quality;
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        newInfo.autoPlay = autoPlay;
        newInfo.language = language;
        newInfo.fileName = fileName;
        newInfo.retryCounts = retryCounts;
        newInfo.hardwareDecode = hardwareDecode;
        newInfo.width = width;
        newInfo.drmKey = drmKey;
        newInfo.cdnHost = cdnHost;
        newInfo.upsUrl = upsUrl;
        newInfo.muted = muted;
        newInfo.height = height;
        newInfo.upsKey = upsKey;
        newInfo.sourceType = sourceType;
        newInfo.videoId = videoId;
        newInfo.subtitle = subtitle;
        newInfo.audioCode = audioCode;
        newInfo.playMode = playMode;
        newInfo.bitrateList = bitrateList;
        newInfo.definition = definition;
        newInfo.codec = codec;
        newInfo.streamUrl = streamUrl;
        newInfo.language = language;
        newInfo.looping = looping;
        newInfo.bitrate = bitrate;
        newInfo.extras.putAll(extras);
        return newInfo;
    }

    public String getVid() {
        return videoId;
    }

    public String getLangCode() {
        return language;
    }

    public int getQuality() {
        return quality;
    }

    /** Whether the video plays from a file on the device (its stream url is a local path). */
    public boolean isLocal() {
        return streamUrl != null && (streamUrl.startsWith("/") || streamUrl.startsWith("file:"));
    }

    /** Whether the quality may be switched (not for a local file). */
    public boolean isQualityChangeable() {
        return !isLocal();
    }
}
