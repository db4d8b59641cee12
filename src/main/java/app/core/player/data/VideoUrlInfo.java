package app.core.player.data;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.youku.player.goplay.Language;
import com.youku.player.goplay.Point;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.model2.PlaybackTime;
import app.player2.model.preview.PreviewInfo;
import lib.player.sdk.stream.StreamInfo;
import app.netdata.model.NetRequestInfo;
import app.netdata.model.VipErrorHolder;

/**
 * The player's info about the video it plays: the SDK video info (videoInfo; sdkVideoInfo, sdkInfo and
 * info are the same object) with what the app keeps beside it: the ad info and ad points,
 * the languages, the play progress, the cache and free-flow state and the watermark flags.
 */
public class VideoUrlInfo {
    public final SdkVideoInfo videoInfo;
    public final SdkVideoInfo sdkVideoInfo;
    public final SdkVideoInfo sdkInfo;
    public final SdkVideoInfo info;

    public AdInfo adInfo;
    public int adCount;
    /**
     * Ad play state: 0 when the ads are done (or there are none to play).
     */
    public int adState;
    /** Why a VIP video can't be played, when the answer says so. */
    public VipErrorHolder vipErrorHolder;
    public boolean danmuSupported = true;
    public List<PlaybackTime> playbackTimes = new ArrayList<>();
    /**
     * Ad points (front, middle and cut-in ads, free-view points) on the timeline.
     */
    public ArrayList<Point> points = new ArrayList<>();
    public String adPreviewJson;
    public Map<String, String> extraData = new HashMap<>();
    /**
     * Play position in ms.
     */
    public int progress;
    public ArrayList<Language> languages = new ArrayList<>();
    public ArrayList<Language> languageList = languages;
    /**
     * Free-flow proxy: whether the urls need it and whether they were resolved through it.
     */
    public boolean needProxy;
    public boolean resolved;
    /**
     * Downloaded (cached) copies of the stream urls, by url.
     */
    public Map<String, String> cachedUrls = new HashMap<>();
    public boolean cacheAvailable;
    /**
     * Replacement urls, used when useMapping is on.
     */
    public Map<String, String> urlMapping = new HashMap<>();
    public boolean useMapping;
    public NetRequestInfo requestInfo;
    public boolean isLocal;
    public boolean watermarkDisabled;
    public boolean waterMarkDisabled;
    public boolean screenShotDisabled;
    public boolean editAllowed = true;
    public boolean exclusive;
    public String youkuRegisterNum;
    public String licenseNum;
    public String defaultWatermarkUrl;
    public int waterMarkType;
    /**
     * Seconds of the video that may be cached (downloaded) when caching is limited, 0 for no limit.
     */
    public int cacheLimitSeconds;

    public VideoUrlInfo(SdkVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        this.sdkVideoInfo = videoInfo;
        this.sdkInfo = videoInfo;
        this.info = videoInfo;
    }

    /**
     * Takes from the video info what is kept here: local play, the start position as progress and
     * the downloaded copy of the stream.
     */
    public VideoUrlInfo prepare() {
        if (this.videoInfo == null) {
            return this;
        }
        this.isLocal = this.videoInfo.isLocalSource();
        if (this.progress == 0) {
            this.progress = this.videoInfo.startPosition;
        }
        String localUrl = this.videoInfo.localUrl;
        String streamUrl = this.videoInfo.getStreamPath();
        if (!TextUtils.isEmpty(localUrl) && !TextUtils.isEmpty(streamUrl)) {
            this.cachedUrls.put(streamUrl, localUrl);
            this.cacheAvailable = true;
        }
        return this;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    /**
     * True when there is no ad to play: no ad info, or ad info with no ads.
     */
    public boolean isAdvEmpty() {
        return this.adInfo == null || this.adInfo.getAdCount() == 0;
    }

    public boolean isSupportDanmu() {
        return this.danmuSupported;
    }

    public ArrayList<Point> getPoints() {
        return this.points;
    }

    public ArrayList<Point> getMidPoints() {
        return this.points;
    }

    /**
     * The points of cut-in ads (those naming the ad video, cut_vid).
     */
    public ArrayList<Point> getCutAdPoints() {
        ArrayList<Point> result = new ArrayList<>();
        for (Point point : this.points) {
            if (!TextUtils.isEmpty(point.cut_vid)) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * Whether time (the points' unit) falls inside a cut-in ad: from its start for its duration.
     */
    public boolean isInCutAd(double time) {
        for (Point point : getCutAdPoints()) {
            if (time >= point.start && time < point.start + point.duration) {
                return true;
            }
        }
        return false;
    }

    /**
     * The free-view points (those with an fvvId).
     */
    public ArrayList<Point> getFvvPoints() {
        ArrayList<Point> result = new ArrayList<>();
        for (Point point : this.points) {
            if (!TextUtils.isEmpty(point.fvvId)) {
                result.add(point);
            }
        }
        return result;
    }

    public String getVid() {
        return this.videoInfo != null ? this.videoInfo.getVideoId() : null;
    }

    public String getVideoId() {
        return getVid();
    }

    public String getTitle() {
        return this.videoInfo != null ? this.videoInfo.getTitle() : null;
    }

    /** The language code of the stream in use, or null. */
    public String getLangCode() {
        return this.videoInfo != null ? this.videoInfo.getCurrentLang() : null;
    }

    /** Whether the video is taller than wide, by the play info's video size. */
    public boolean isPortraitVideo() {
        lib.player.ups.model.UpsInfo ups = this.videoInfo != null ? this.videoInfo.getActiveUpsResult() : null;
        return ups != null && ups.getVideo() != null && ups.getVideo().height > ups.getVideo().width;
    }

    public String getShowId() {
        return this.videoInfo != null ? this.videoInfo.showId : null;
    }

    /**
     * Duration in ms, 0 when unknown.
     */
    public int getDuration() {
        return this.videoInfo != null ? this.videoInfo.getDuration() : 0;
    }

    public int getTotalTime() {
        return getDuration();
    }

    public int getDurationSeconds() {
        return getDuration() / 1000;
    }

    public int getCurrentPosition() {
        return this.progress;
    }

    public boolean isCacheLimited() {
        return this.cacheLimitSeconds > 0;
    }

    public boolean hasCacheLimit() {
        return isCacheLimited();
    }

    /**
     * How far (ms) the video may be cached: the limit when there is one, else all of it.
     */
    public int getCachedTime() {
        return isCacheLimited() ? Math.min(this.cacheLimitSeconds * 1000, getDuration()) : getDuration();
    }

    public int getCachedPosition() {
        return getCachedTime() / 1000;
    }

    public int getDownloadedDuration() {
        return getCachedTime();
    }

    public boolean isCached() {
        return this.cacheAvailable || this.isLocal;
    }

    /**
     * The language now played, matched by the video info's language code; the first one when
     * none matches.
     */
    public Language getCurrentLanguage() {
        String code = this.videoInfo != null ? this.videoInfo.getCurrentLang() : null;
        for (Language language : this.languages) {
            if (code != null && code.equals(language.langCode)) {
                return language;
            }
        }
        return this.languages.isEmpty() ? null : this.languages.get(0);
    }

    /**
     * The stream now played, null before one is chosen.
     */
    public StreamInfo getCurrentStream() {
        return this.videoInfo != null ? this.videoInfo.currentStream : null;
    }

    /**
     * The seek-preview thumbnails of the video, null when the answer has none.
     */
    public PreviewInfo getPreviewInfo() {
        if (this.videoInfo == null || this.videoInfo.getStreamInfo() == null) {
            return null;
        }
        return this.videoInfo.getStreamInfo().getPreviewInfo();
    }

    public boolean isScreenShotDisabled() {
        return this.screenShotDisabled;
    }

    public boolean isWatermarkFree() {
        return this.watermarkDisabled || this.waterMarkDisabled;
    }

    public boolean isWaterMarkFree() {
        return isWatermarkFree();
    }

    public boolean hasWatermark() {
        return !isWatermarkFree();
    }

    public boolean isExclusive() {
        return this.exclusive;
    }

    public boolean isEditAllowed() {
        return this.editAllowed && !this.screenShotDisabled;
    }

    public String getDefaultWatermarkUrl() {
        return this.defaultWatermarkUrl;
    }

    public int getWaterMarkType() {
        return this.waterMarkType;
    }

    /**
     * The video's quality list as the feed player's quality panel reads it
     * (videoUrlInfo.playInfo.getBitStreams(hevc, is4g)); it reads the SDK video info at call time.
     */
    public final PlayInfo playInfo = new PlayInfo();

    /** Reads the quality items of the SDK video info for its current language. */
    public class PlayInfo {
        /**
         * The quality items of the current language, VIP-hidden ones included; hevc says whether
         * H265 is supported (it changes the size estimate of the adaptive item). is4g is not used
         * by this SDK info. Null before the video info is set.
         */
        public List<lib.player.sdk.stream.BitStreamItem> getBitStreams(boolean hevc, boolean is4g) {
            SdkVideoInfo info = VideoUrlInfo.this.videoInfo;
            return info != null ? info.getQualities(info.getCurrentLang(), false, hevc) : null;
        }
    }

    /** The video's cover image url, or null. */
    public String getCoverUrl() {
        return sdkVideoInfo == null ? null : sdkVideoInfo.getImgUrl();
    }

    /** The cover of a local (downloaded) video: the one stored with it ("localCoverUrl"), else the online one. */
    public String getLocalCoverUrl() {
        String local = extraData == null ? null : extraData.get("localCoverUrl");
        return TextUtils.isEmpty(local) ? getCoverUrl() : local;
    }
}
