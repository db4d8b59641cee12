/*
 * Holds everything one play request needs: it starts from a PlayVideoInfo and is then filled from
 * a UPS answer by setUpsVideoInfo, which parses the video and show data, builds the stream list
 * (buildBitStreams) and the per-language quality lists (buildClarityList), sets pay, subtitle and
 * start-position data, and picks the stream to play. Two answers can be held, the online upsResult
 * and a local one; isUsingLocalUps, driven by the pinned stream, the current stream type and the
 * current stream's language, decides which one most getters read. The steps depend on order:
 * streams must exist before a current stream is picked, and subtitle matching and progress restore
 * read that stream's language and duration. Choices made along the way are recorded as strings in
 * playInfo.vvParams.
 */
package com.youku.playerservice.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.util3.Logger2;
import app.player.util3.PlayerUtils;
import app.config.ConfigCenter;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.Controller;
import lib.player.ups.model.MasterInfo;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PaidInfo;
import lib.player.ups.model.PlayStart;
import lib.player.ups.model.PlaybackConfig;
import lib.player.ups.model.PlayerConfig2;
import lib.player.ups.model.PreVideoInfo;
import app.video.ups.model.SegmentInfo;
import lib.player.ups.model.ShowInfo2;
import lib.player.ups.model.StreamPathHolder;
import lib.player.ups.model.Subcategory;
import lib.player.ups.model.SubtitleInfo2;
import lib.player.ups.model.TimeInfo;
import lib.player.ups.model.TrialInfo2;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.UpsStream;
import lib.player.ups.model.UserInfo;
import lib.player.ups.model.VideoExtra;
import app.player.info.WatermarkInfo;
import app.player2.VideoParams;
import lib.player.sdk.config.ConfigPublicUtils;
import app.main.log.tag.LogTags;
import lib.player.sdk.quality.QualityCodeMapper;
import lib.player.sdk.stream.BitStreamItem;
import lib.player.sdk.stream.BitStreamRequest;
import lib.player.sdk.stream.DomainConfig;
import lib.player.sdk.stream.HlsStreamInfo;
import lib.player.sdk.stream.QualityAdapter;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import app.stream.url.StreamParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.upsplayer.module.VipPayInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All fields are public and mutable; the player writes several of them directly, and the getters
 * below combine them with whichever UPS answer is active.
 */
@Deprecated
public class SdkVideoInfo {

    public boolean isPreload = false;//是否为预缓存
    public int startPosition = 0;//开始播放位置
    public boolean isRtmp = false;
    public boolean isPreviewOnly = false; //只能拿到预览片段

    /**
     * Starts as the requested quality and is moved to the chosen stream's type by
     * setCurrentBitStream and setUpsVideoInfo; isPinnedStreamMatched compares it with the pinned
     * stream, so it decides whether the local answer is used.
     */
    public int currentStreamType = -1;//当前分辨率
    /**
     * Rebuilt by buildBitStreams as one entry per stream type and language; that method assigns a
     * new list object, so a caller holding the old reference keeps the old streams.
     */
    public List<StreamInfo> bitStreams = new ArrayList<>();//videoInfo中的格式列表
    /**
     * ups结果中master格式列表
     */
    public List<StreamInfo> masterStreams = new ArrayList<>();
    public int totalEpisodes = 0;
    /**
     * Overwritten by applyDrm for each stream that has stream_ext, so after a build it holds the
     * type of the last such stream handled.
     */
    public PlayVideoInfo.DrmType drmType = PlayVideoInfo.DrmType.DEFAULT;
    public boolean hasSelfDrm;
    public int payType = 0;
    public boolean isEncryptedStream;
    public boolean hasWidevineDrm;
    public boolean isOffline;
    public boolean isPanorama;
    public boolean isTrial;

    public String sourceType;
    public String localUrl;//本地路径
    /**
     * Set once in the constructor: 2 for local play with a URL, 4 when a ts source is given, 1
     * otherwise.
     */
    public int palyMode;

    public PlayVideoInfo playInfo;
    /** The external subtitle file to show (local path) and its language. */
    public String subtitlePath;
    public String subtitleLanguage;
    /** The VR (tc) config file of a 3D/VR video. */
    public String vr_config_path;

    public int streamMode;

    public String showId;
    public String streamPath;
    /**
     * Preferred audio language from the request; setUpsVideoInfo passes it on when it has to pick
     * a stream by quality.
     */
    public String langCode = "";
    /**
     * First part of the comma-joined DRM keys built by applyDrm and buildSubtitle, so it has to be
     * set before the UPS answer is applied for those keys to carry it.
     */
    public String drmR1Key;
    /** Facts of the request or of a cached answer that go along with this info (e.g. qsid, has_playable_video). */
    public Map<String, String> extraParams = new HashMap<>();

    public int defaultVersion = 1;

    public boolean isLive;

    /**
     * Returned by getExtras only when there is no playInfo; otherwise a fresh Bundle is built from
     * the request's extras.
     */
    public Bundle extras = new Bundle();
    //下载
    public boolean isOfflineCache;
    public String localStreamPath;
    //播放信息
    public int headOffset;
    public int tailOffset;

    //扩展参数
    public Map<String, Object> customParams = new ConcurrentHashMap<>();
    /** The length of the video in ms, as the play request gave it (0 when not given). */
    public int duration;
    /** Whether the play info must be asked for again before playing (it expired). */
    public boolean needRefresh;
    /** The address of a downloaded stream to play, when it is not the local file itself. */
    public String localStreamUrl;
    /** Whether the streams come from the bit-stream lists of the play request. */
    public boolean useBitStreamInfo;
    public Map<String, String> extraInfo;
    public String videoId;//id
    public String playToken;//playtoken
    /**
     * The quality the request asked for; a stream marked spd by UPS is taken only when this is not
     * 9, and it is the fallback quality for getBitStreamByQualityWithUpsControl2.
     */
    public int requestedQuality = -1;//请求的分辨率
    /**
     * Start quality from the UPS controller, mapped by QualityCodeMapper; -1 means the answer set
     * none and no override happens.
     */
    public int startClarity = -1;//起播分辨率
    public String audioTag = "";
    public String title; //视频标题
    public String videoType;
    public String contentType;
    /**
     * The first video extra point whose ctype is "highlight"; setPayInfo copies its start into the
     * trial detail.
     */
    public PlayStart highlightPoint;

    public String showTitle;
    public String showThumbUrl;
    public String showVThumbUrl;

    public String encodeId;
    //总集数
    public int stage;
    /**
     * Set in buildBitStreams from each stream whose duration is positive, so it ends with the last
     * such stream's duration; getFpsValue falls back to it.
     */
    public int fallbackFps;

    public List<String> showKinds;

    /**
     * One of the conditions for isUsingLocalUps; it has no effect unless the pinned stream's type
     * also matches currentStreamType.
     */
    public boolean usePinnedStream; // use pinned/offline/local stream

    /**
     * Language code mapped to its quality items, built by buildClarityList; getQualities hands out
     * the same item objects, so changes to them show here too.
     */
    public Map<String, List<BitStreamItem>> streamQualities;
    /**
     * Set when the UPS start quality replaces the requested one, either through an spd stream in
     * buildBitStreams or in getBitStreamByQualityWithUpsControl2.
     */
    public boolean isUpsControlled;
    public PayInfo payInfo;

    public UpsInfo upsResult;
    /**
     * Read in place of upsResult wherever isUsingLocalUps holds; it can be null even then, and
     * those getters then fall back or return null.
     */
    public UpsInfo localUpsResult;
    public DomainConfig cacheSettings;

    public String subtitleUrl;
    public String subtitleLang;
    public String subtitleLangPref = "";
    /**
     * Set by buildSubtitle from the online answer; findSubtitle searches only this array.
     */
    public SubtitleInfo2[] subtitleList;

    public String subtitleDrmType;
    public String subtitleEncryptR;
    public String subtitleCopyrightKey;

    public String subtitleDrmKey;
    public String subtitleFormat;
    /** Where the video's format data is kept on disk (online play); null for local play. */
    public String videoFormat;

    public boolean hasH265Url;
    public String netSourceType = "net";
    public String downloadState = "local";
    /**
     * When set, getSegments returns it before looking at either answer.
     */
    public WatermarkInfo[] cachedSegments;
    public boolean isHdrPlay = false;

    public StreamParams drmInfo;
    /**
     * Name of the format whose quality type is 99, found while buildBitStreams runs;
     * hasDolbyStream only checks that it is non-empty.
     */
    public String dolbyStreamType;

    /**
     * Format names hasHdrFormat looks for among the current language's stream types in the online
     * answer.
     */
    public List<String> hdrFormats = new ArrayList<String>() {{
        add("mp4hd3v2sdr_dolby");
        add("mp5hd3v2vision_atmos");
        add("mp5hd3v2vision_dolby");
        add("mp5hd3v2hdr_dolby");
        add("mp5hd3v2hdr_atmos");
        add("mp4hd3v2sdr_atmos");
    }};
    public PlaybackConfig playbackConfig = new PlaybackConfig();

    /**
     * The stream being played; it drives getCurrentLang, getDrmKey, isVertical, getSize and the
     * language check in isUsingLocalUps.
     */
    public StreamInfo currentStream;
    /**
     * A stream chosen ahead of play (pinned, offline or local); its type and language decide
     * whether the local answer applies.
     */
    public BitStreamRequest pinnedStream;
    public boolean isPhoneStream;
    public String drmKey = null;

    /**
     * Copies the request's fields; currentStreamType starts equal to the requested quality so the
     * pinned-stream match can be tested before any stream is chosen. info.drmParams must be null
     * or a StreamParams, or the cast throws.
     */
    public SdkVideoInfo(PlayVideoInfo info) {

        playInfo = info;
        videoId = info.vid;
        requestedQuality = info.requestQuality;
        currentStreamType = requestedQuality;
        startPosition = info.startPoint;
        totalEpisodes = info.episodeCount;
        showId = info.showId;
        encodeId = info.encodeVid;
        isPreload = info.preload;
        isTrial = info.trial;

        langCode = info.languageCode;
        subtitleLangPref = info.subtitleLanguage;
        drmInfo = (StreamParams) info.drmParams;

        // Local play needs both the flag and a non-null URL; a local request with no URL but with
        // a ts source gets mode 4, and with neither it gets 1.
        if (info.localPlay && info.localUrl != null) {
            palyMode = 2;
            localUrl = info.localUrl;
            hasH265Url = info.getBoolean("h265_url", false);
        } else if (info.tsSource != null) {
            palyMode = 4;
        } else {
            palyMode = 1;
        }

        playToken = info.playToken;
        isOfflineCache = info.offlineCache;
    }

    /**
     * 获得资源类型
     */
    public String getSourceType() {
        // Anything but an explicit source type reads as "net"; isLocalSource, by contrast, needs
        // exactly "local".
        return (null == sourceType) ? "net" : sourceType;
    }

    /** The ad video of the UPS answer: its streams, as the answer's ad JSON gives them. */
    public static class AdVideoInfo {
        public UpsStream[] stream;
    }

    /**
     * Cache for getAdVideoInfo: the JSON text last parsed and what it gave, so the same text is
     * parsed only once.
     */
    private String parsedAdJson;
    private AdVideoInfo adVideoInfo;

    /** The ad video parsed from the answer's ad JSON; null when the answer has none. */
    public synchronized AdVideoInfo getAdVideoInfo() {
        // Synchronized so the cached text and result are updated together when several threads ask
        // at once.
        UpsInfo ups = getActiveUpsResult();
        String adJson = ups != null ? ups.getAdJson() : null;
        if (adJson == null || adJson.isEmpty()) {
            return null;
        }
        // A parse failure stores null along with the text, so broken JSON is not parsed again
        // until the answer's ad JSON changes.
        if (!adJson.equals(parsedAdJson)) {
            try {
                adVideoInfo = JSON.parseObject(adJson, AdVideoInfo.class);
            } catch (Exception e) {
                adVideoInfo = null;
            }
            parsedAdJson = adJson;
        }
        return adVideoInfo;
    }

    /** Whether the answer carries an ad video with streams. */
    /** The show is of the given kind (e.g. "world_cup"), as its show kinds list it. */
    public boolean hasTag(String tag) {
        // False for a null tag, and false when the show had no kinds (applyShowInfo sets the list
        // only for a non-empty showkind array).
        return tag != null && showKinds != null && showKinds.contains(tag);
    }

    /**
     * True only when the parsed ad has at least one stream; a missing or unparseable ad JSON gives
     * false.
     */
    public boolean hasAdStream() {
        AdVideoInfo ad = getAdVideoInfo();
        return ad != null && ad.stream != null && ad.stream.length > 0;
    }

    /** The video's cover image (the play info's video logo), or null without play info. */
    public String getImgUrl() {
        UpsInfo ups = getActiveUpsResult();
        return ups != null && ups.getVideo() != null ? ups.getVideo().logo : null;
    }

    /** The UPS answer in use (same as getActiveUpsResult()). */
    public UpsInfo getUpsInfo() {
        return getActiveUpsResult();
    }

    /** The video part of the UPS answer in use; null without an answer. */
    public lib.player.ups.model.MetaDataReader getVideoDetail() {
        UpsInfo ups = getActiveUpsResult();
        return ups != null ? ups.getVideo() : null;
    }

    /**
     * Most getters go through here; while isUsingLocalUps holds it returns localUpsResult even
     * when that is null.
     */
    public UpsInfo getActiveUpsResult() {
        return isUsingLocalUps() ? localUpsResult : upsResult;
    }

    /**
     * Drops the pre-video card of the answer in use once it has been shown (its encryption info
     * stays).
     */
    public void clearPreVideo() {
        // Only the text is cleared; the object stays, so hasEncryptInfo and getEncryptInfo still
        // find it.
        PreVideoInfo preVideoInfo = getEncryptInfo();
        if (preVideoInfo != null) {
            preVideoInfo.text = null;
        }
    }

    /** The answer offers a Dolby stream (its type was found while the streams were built). */
    public boolean hasDolbyStream() {
        return !android.text.TextUtils.isEmpty(dolbyStreamType);
    }

    /** A preview-only play whose answer carries the preview tip text. */
    public boolean hasPreviewTip() {
        UpsInfo ups = getActiveUpsResult();
        // Only checks that the active answer has time info; the preview flag itself is not read
        // here.
        return ups != null && ups.getTimeInfo() != null;
    }

    public PreVideoInfo getEncryptInfo() {
        return (getActiveUpsResult() != null ? getActiveUpsResult().getPreVideoInfo() : null);
    }

    /**
     * Always reads the online answer, even in local mode; "" when it or its psid info is missing.
     */
    public String getPsid() {
        return upsResult != null && upsResult.getPsidInfo() != null ? upsResult.getPsidInfo().psid : "";
    }

    /**
     * Returns a new list each call, but its items are the stored ones, so the size set on an
     * adaptive item stays in streamQualities. A null language, no built lists or an unknown
     * language each give an empty list.
     */
    public List<BitStreamItem> getQualities(String langCode, boolean isVip, boolean supportH265) {
        if (langCode == null) {
            return new ArrayList<>();
        }

        if (streamQualities == null) {
            return new ArrayList<>();
        }

        List<BitStreamItem> result = streamQualities.get(langCode);
        if (result == null) {
            return new ArrayList<>();
        }

        ArrayList<BitStreamItem> list = new ArrayList<>();
        for (BitStreamItem item : result) {
            // With isVip set, items whose display is "2" are left out; for non-VIP callers every
            // item is kept.
            if (isVip && "2".equals(item.display)) {
                continue;
            }

            // 自适应清晰度的大小按同语言的自适应码流估算
            if (item.quality == 3) {
                for (StreamInfo streamInfo : this.bitStreams) {
                    if (langCode.equals(streamInfo.langCode) && streamInfo.streamType == 3) {
                        String url = streamInfo.m3u8Url;
                        // The flag is 1 when the device cannot play H.265 and 0 when it can.
                        int h265Flag = !supportH265 ? 1 : 0;
                        long duration = getFpsValue();
                        long size;
                        try {
                            size = PlayerUtils.estimateSize(PlayerUtils.abrStrategy(isVip, h265Flag),
                                    PlayerUtils.parseMaster(url), duration);
                        } catch (Throwable e) {
                            Log.e("ABRUtils", e.toString());
                            size = -1L;
                        }
                        item.size = size;
                        break;
                    }
                }
            }

            list.add(item);
        }
        return list;
    }

    public List<BitStreamItem> getQualitiesForCurrent(boolean listVip, boolean isCachePlay) {
        // Uses the current stream's language, or the pinned one's; with neither it returns an
        // empty list because getQualities gets a null language.
        return getQualities(getCurrentLang(), listVip, MediaMap.supportH265());
    }

    public StreamPathHolder getStreamInfo() {
        return getActiveUpsResult() != null ? getActiveUpsResult().getStreamPathHolder() : null;
    }

    /** The show id (the show's encoded id in the play info); "" when the play info has no show. */
    public String getSid() {
        // Reads the show's encoded id from the active answer, unlike getShowId, which returns the
        // field copied from the request or the show info.
        UpsInfo info = getActiveUpsResult();
        return info != null && info.getShow() != null && info.getShow().encodeid != null ? info.getShow().encodeid : "";
    }

    /** The show id set from the play info (the showId field). */
    public String getShowId() {
        return showId;
    }

    /** The title of the show the video belongs to (set from the UPS show info). */
    public String getShowName() {
        return showTitle;
    }

    public String getEncodeId() {
        // In local mode the local show's id wins, even when it is null; otherwise the field, which
        // applyShowInfo overwrites from the online show.
        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getShow() != null) {
            return localUpsResult.getShow().encodeid;
        }

        return encodeId;
    }

    /**
     * 总集数
     */
    public int getStage() {

        // In local mode the local show's stage; otherwise the field set by applyShowInfo (0 until
        // then).
        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getShow() != null) {
            return localUpsResult.getShow().stage;
        }

        return stage;
    }

    /**
     * 获取缩略图vid
     */
    public String getSmartTile() {
        // Unlike most getters, it falls back to the online answer when local mode is on but the
        // local answer has no video.
        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getVideo() != null) {
            return localUpsResult.getVideo().smart_tile;
        }
        if (null != upsResult && null != upsResult.getVideo()) {
            return upsResult.getVideo().smart_tile;
        }
        return null;
    }

    /**
     * 查找对应字幕地址
     */
    public SubtitleInfo2 findSubtitle(String lang) {
        // Any exception while matching, such as a missing active answer or a null language field,
        // is caught and gives null.
        try {
            if (null != this.subtitleList && this.subtitleList.length > 0 && !TextUtils.isEmpty(lang)) {
                for (SubtitleInfo2 e : this.subtitleList) {
                    VideoExtra videoExtra = getActiveUpsResult().getVideoExtra();
                    AudioLang[] audioLangArray = videoExtra != null ? videoExtra.audiolang : null;
                    // Without dubbed audio languages a subtitle matches on language alone; with
                    // them it must also belong to the current audio language's vid.
                    if (audioLangArray == null || audioLangArray.length == 0) {
                        // 兼容无配音源场景
                        if (e.subtitle_lang.equals(lang)) {
                            return e;
                        }
                    } else {
                        for (AudioLang audiolang : audioLangArray) {
                            // For example, with current language "en" and lang "default", a
                            // subtitle matches only if its subtitle_lang is "default" and its vid
                            // equals the vid of the audio entry whose langcode is "en".
                            if (audiolang.langcode.equals(getCurrentLang()) && e.subtitle_lang.equals(lang) && audiolang.vid.equals(e.vid)) {
                                return e;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from tailOffset, replaced in local mode by the local answer's tail when that is all
     * digits; a result of 0 falls back to getFpsValue. With tailOffset 0 and a current stream of
     * duration 120000, the result is 120000.
     */
    public int getDuration() {
        int tail = this.tailOffset;

        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getVideoExtra() != null) {
            String t = localUpsResult.getVideoExtra().tail;
            if (!TextUtils.isEmpty(t) && TextUtils.isDigitsOnly(t)) {
                tail = Integer.parseInt(t);
            }
        }

        if (0 == tail) {
            tail = getFpsValue();
        }

        return tail;
    }

    /**
     * 获得视频标题
     */
    public String getTitle() {

        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getVideo() != null) {
            return localUpsResult.getVideo().title;
        }

        return title;
    }

    /** Set by a player that found its video taller than wide. */
    public boolean isVertical;

    /** A portrait video: marked so by its player, or its playing stream is taller than wide. */
    public boolean isVertical() {
        // True when the player marked it, or when the current stream's height is greater than its
        // width; false when no stream is chosen and no mark was set.
        return isVertical || (currentStream != null && currentStream.height > currentStream.width);
    }

    public TimeInfo getTrialInfo() {
        // Reads only the online answer, whichever answer is active.
        return upsResult != null ? upsResult.getTimeInfo() : null;
    }

    public String getUid() {
        return upsResult != null && upsResult.getUser() != null ? upsResult.getUser().uid : null;
    }

    public String getStreamPath() {
        // In local mode the local path, even when null; the online path otherwise.
        if (isUsingLocalUps()) {
            return localStreamPath;
        }

        return streamPath;
    }

    /*获取VR视频的类型*/
    public int getVRType() {
        // The result is mode * 10 + type, with type "1" to "5" from the answer's vrType and the
        // mode from the current stream's stereoMode (1 gives 2, 2 gives 1, else 0). Stereo mode 1
        // with vrType "3" gives 23; a non-panorama, live, unknown or missing type gives 0.
        Logger2.d("SdkVideoInfo", "getVRType: enter");
        // 不是VR视频，不属于VR三种播放模式中的任一种
        if (!isPanorama) {
            Logger2.d("SdkVideoInfo", "getVRType: return after isPanorama");
            return 0;
        }

        if (isLive) {
            Logger2.d("SdkVideoInfo", "直播从playvideoinfo中获取。");
            return 0;
        }

        String vr_type = "";


        if (!isLive && upsResult != null && upsResult.getVideo() != null &&
                !TextUtils.isEmpty(upsResult.getVideo().vrType)) {
            vr_type = upsResult.getVideo().vrType;
            MiscUtils.logConcat("getVRType ----> videoInfo :", vr_type, "SdkVideoInfo");
        } else {
            Logger2.d("SdkVideoInfo", "getVRType ----> is null");
        }
        int vrMode = 0;
        if (null != currentStream) {
            switch (currentStream.stereoMode) {
                case 1:
                    vrMode = 2;
                    break;
                case 2:
                    vrMode = 1;
                    break;
                default:
                    vrMode = 0;
                    break;
            }
        }

        // 结果为 模式 * 10 + 类型
        if (!TextUtils.isEmpty(vr_type)) {
            if (vr_type.equals("1")) {
                return vrMode * 10 + 1;
            } else if (vr_type.equals("2")) {
                return vrMode * 10 + 2;
            } else if (vr_type.equals("3")) {
                return vrMode * 10 + 3;
            } else if (vr_type.equals("4")) {
                return vrMode * 10 + 4;
            } else if (vr_type.equals("5")) {
                return vrMode * 10 + 5;
            }
        }

        return 0;

    }

    public String getVideoId() {
        return videoId;
    }

    /** The video's id, as getVideoId(). */
    public String getVid() {
        return videoId;
    }

    public String getContentType() {
        return getActiveUpsResult() != null && getActiveUpsResult().getVideo() != null ?
                getActiveUpsResult().getVideo().ctype : null;
    }

    public int getVideoType() {
        // Falls back to 1 when the online answer has no show; the local answer is not read.
        return upsResult != null &&
                upsResult.getShow() != null ? upsResult.getShow().video_type : 1;
    }

    //付费信息
    public VipPayInfo getVipPayInfo() {
        return getActiveUpsResult() != null ?
                getActiveUpsResult().getVipPayInfo() : null;
    }

    public WatermarkInfo[] getSegments() {
        // Priority: cached segments, then the local answer's watermarks in local mode, then the
        // online answer's; null when none apply.
        if (cachedSegments != null) {
            return cachedSegments;
        }

        if (isUsingLocalUps() && localUpsResult != null) {
            return localUpsResult.getWatermarks();
        }

        return upsResult != null ? upsResult.getWatermarks() : null;
    }

    public int getFps() {
        // Finds the type-57 stream of the current language and reads its "fps" property from the
        // online answer's video data; -1 when there is no answer, no such stream, or no all-digit
        // value.
        if (upsResult != null) {
            StreamInfo stream = findStream(57, getCurrentLang());
            if (stream != null) {
                return getFpsOf(upsResult.getVideo(), getCurrentLang(), stream.streamTypeName);
            }
        }

        return -1;
    }

    public int getFpsIndexIn(Map<Integer, Integer> fpsOptions) {
        // The index is the fps's position in the map's key order; with the TreeMap from
        // getFpsOptions, options {25, 50, 60} and fps 50 give 1, and an fps not among the keys
        // gives -1.
        if (upsResult != null) {
            StreamInfo stream = findStream(57, getCurrentLang());
            if (stream != null) {
                int fps = getFpsOf(upsResult.getVideo(), getCurrentLang(), stream.streamTypeName);
                List<Integer> fpsList = new ArrayList<>(fpsOptions.keySet());
                if (fpsList.contains(fps)) {
                    return fpsList.indexOf(fps);
                }
            }
        }
        return -1;
    }

    public Map<Integer, Integer> getFpsOptions() {

        if (upsResult != null) {
            StreamInfo stream = findStream(57, getCurrentLang());
            if (stream != null) {
                String fpsJson = upsResult.getVideo().getStreamProperty(
                        getCurrentLang(), stream.streamTypeName, "fps_options");
                List<JSONObject> fpsList = JSON.parseArray(fpsJson, JSONObject.class);
                Map<Integer, Integer> fpsMap = null;
                if (fpsList != null && fpsList.size() > 0) {
                    fpsMap = new TreeMap<>();
                    for (JSONObject fpsObj : fpsList) {
                        Integer fpsValue = fpsObj.getInteger("fps");
                        Integer bitrate = fpsObj.getInteger("bandwidth");
                        fpsMap.put(fpsValue, bitrate);
                    }
                }
                // A single option leaves nothing to choose, so null is returned unless there are
                // at least two distinct fps values.
                if (fpsMap != null && fpsMap.size() > 1) {
                    return fpsMap;
                }
            }
        }
        return null;
    }

    public boolean hasPlayerConfig() {
        return getPlayerInfo() != null;
    }

    /**
     * 记录预退化流的相关内容
     */
    public final void logPretreatmentStreams(UpsInfo upsResult) {
        // Runs only when the global switch is on and the answer's controller has pretreatment
        // data. For each language and stream type it logs the stream's properties and merges them
        // into the shared MediaMap format table, which later builds read.
        if (!ConfigPublicUtils.pretreatmentEnabled() || null == upsResult || null == upsResult.getController()
                || !upsResult.getController().hasPretreatment()) {
            Logger2.d("PretreatmentStreamInfo", "config is false,use local config~");
            return;
        }
        long timeBegin = System.currentTimeMillis();
        MetaDataReader videoInfo = upsResult.getVideo();
        if (null != videoInfo) {
            Map<String, List<String>> streamTypes = videoInfo.getStreamTypes();
            Logger2.d("PretreatmentStreamInfo", MiscUtils.newBuilder("get streamTypes count is : ")
                    .append(null == streamTypes ? 0 : streamTypes.size()).toString());
            // A quality or bitdepth property that is not a valid number makes Integer.parseInt
            // throw out of this method, and out of setUpsVideoInfo, which calls it first.
            for (Map.Entry<String, List<String>> entry : streamTypes.entrySet()) {
                String langCode = entry.getKey();
                List<String> streamTypeList = entry.getValue();
                Logger2.d("PretreatmentStreamInfo", MiscUtils.newBuilder("get langCode streamTypes list count is : ")
                        .append(null == streamTypeList ? 0 : streamTypeList.size()).toString());
                LinkedHashMap<Integer, BitStreamItem> map = new LinkedHashMap<>();
                for (String streamType : streamTypeList) {
                    if (TextUtils.isEmpty(streamType)) {
                        Logger2.d("PretreatmentStreamInfo", "streamType is NULL~");
                        continue;
                    }
                    //重新解析流，记录日志
                    String mediaType = videoInfo.getStreamProperty(langCode, streamType, "mediatype");
                    String codec = videoInfo.getStreamProperty(langCode, streamType, "codec");
                    String quality = videoInfo.getStreamProperty(langCode, streamType, "quality");
                    String colorSpace = videoInfo.getStreamProperty(langCode, streamType, "colorspace");
                    String bitDepth = videoInfo.getStreamProperty(langCode, streamType, "bitdepth");
                    String vr = videoInfo.getStreamProperty(langCode, streamType, "vr");
                    String audioEffect = videoInfo.getStreamProperty(langCode, streamType, "audioeffect");
                    String vip = videoInfo.getStreamProperty(langCode, streamType, "vip");
                    StringBuilder builder = MiscUtils.concatBuilder("get streamType info streamType = ", streamType, ", mediatype = ");
                    if (TextUtils.isEmpty(mediaType)) {
                        mediaType = "";
                    }
                    // 空值以""输出
                    boolean empty = MiscUtils.appendPair(builder, mediaType, ", codec = ", codec);
                    empty = MiscUtils.appendPair(builder, empty ? "" : codec, ", quality = ", quality);
                    empty = MiscUtils.appendPair(builder, empty ? "" : quality, ", colorspace = ", colorSpace);
                    empty = MiscUtils.appendPair(builder, empty ? "" : colorSpace, ", bitdepth = ", bitDepth);
                    empty = MiscUtils.appendPair(builder, empty ? "" : bitDepth, ", vr = ", vr);
                    if (MiscUtils.appendPair(builder, empty ? "" : vr, ", audioeffect = ", audioEffect)) {
                        audioEffect = "";
                    }
                    if (MiscUtils.appendPair(builder, audioEffect, ", vip = ", vip)) {
                        vip = "";
                    }
                    Logger2.d("PretreatmentStreamInfo", builder.append(vip).toString());

                    //存储流信息
                    MediaMap.MediaFormat mediaFormat = MediaMap.get(streamType);
                    // A format missing from MediaMap is created here and added by the put below,
                    // so later lookups of this stream type find it.
                    if (null == mediaFormat) {
                        Logger2.d("PretreatmentStreamInfo", "MediaFormat not exit.creat new!");
                        mediaFormat = new MediaMap.MediaFormat(streamType);
                    }
                    if (!TextUtils.isEmpty(codec)) {
                        mediaFormat.setCodec(codec);//编码格式
                    }
                    if (!TextUtils.isEmpty(quality)) {
                        mediaFormat.setQuality(Integer.parseInt(quality));//分辨率
                    }
                    if (!TextUtils.isEmpty(colorSpace)) {
                        mediaFormat.setColorSpace(colorSpace);
                    }
                    if (!TextUtils.isEmpty(bitDepth)) {
                        mediaFormat.bitDepth = Integer.parseInt(bitDepth);
                    }
                    if (!TextUtils.isEmpty(vr)) {
                        mediaFormat.setVr(vr);
                    }
                    //更新缓存流信息
                    MediaMap.put(mediaFormat);
                }
            }
        }
        long timeEnd = System.currentTimeMillis();
        MiscUtils.logWithLong(MiscUtils.newBuilder("PretreatmentStreamInfo time consuming is:")
                .append(timeEnd - timeBegin).append("  ,time begin is:")
                .append(timeBegin).append("  ,time end is:"), timeEnd, "PretreatmentStreamInfo");
    }

    public boolean hasHeadSkip() {
        // Uses getHeadOffset, so in local mode the local answer's head counts.
        return this.getHeadOffset() > 0;
    }

    /** The closing credits' start (ms): the local answer's tail when it is all digits, else the UPS one. */
    public int getTailTime() {
        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getVideoExtra() != null) {
            String t = localUpsResult.getVideoExtra().tail;
            if (!TextUtils.isEmpty(t) && TextUtils.isDigitsOnly(t)) {
                return Integer.parseInt(t);
            }
        }
        return tailOffset;
    }

    public boolean hasTail() {
        return getTailTime() > 0;
    }


    public final void parseShowInfo(MetaDataReader videoInfo) {
        // Copies the title and the encoded id into title and videoId. isRtmp and isPanorama are
        // only ever set to true here, so a flag from an earlier answer stays set.
        if (videoInfo == null) {
            return;
        }
        title = videoInfo.title;
        String.valueOf(videoInfo.id);
        videoId = videoInfo.encodeid;
        Subcategory[] subs = videoInfo.subcategories;
        if (subs != null && subs.length > 0 && subs[0] != null) {
            String subcategoryId = subs[0].id;
        }

        if (!TextUtils.isEmpty(videoInfo.transfer_mode) && "rtmp".equals(videoInfo.transfer_mode)) {
            isRtmp = true;
        }

        if (videoInfo.type != null) {
            String[] types = videoInfo.type;
            int length = types.length;
            for (int i = 0; i < length; i++) {
                String type = types[i];
                if ("panorama".equals(type)) {
                    isPanorama = true;
                    break;
                }
            }
        }
    }

    public boolean hasMasterList() {
        // True only when the online answer has at least one master entry; the local answer is not
        // checked.
        return upsResult != null &&
                upsResult.getMasters() != null &&
                upsResult.getMasters().length > 0;
    }

    public final void buildBitStreams() {
        // Languages that have an adaptive (type 3) stream; written to vvParams under "hasMaster"
        // at the end.
        HashSet<String> hasMasterList = new HashSet<>();
        // The lists are cleared and rebuilt only when the online answer has streams; otherwise the
        // old lists are kept and only the master step below runs.
        if (upsResult != null && upsResult.getStreams() != null && upsResult.getStreams().length > 0) {
            bitStreams.clear();
            masterStreams.clear();
            //ups控制streamType
            if (upsResult.getController() != null) {
                // startClarity is updated only when the answer has a controller; without one it
                // keeps its previous value.
                startClarity = QualityCodeMapper.toQualityType(upsResult.getController().startClarity);
            }

            // Audio-only answers keep just the "audio" streams whose media type is known to
            // MediaMap, with their segments, and return early, skipping the master step and the
            // hasMaster flags.
            if (isAudioOnly()) {
                for (UpsStream s : upsResult.getStreams()) {
                    if (s == null || s.segs == null) {
                        continue;
                    }
                    String streamType = s.media_type;
                    if (streamType == null) {
                        continue;
                    }

                    if (!"audio".equals(streamType)) {
                        continue;
                    }

                    MediaMap.MediaFormat stream = MediaMap.get(s.media_type);
                    if (stream != null) {
                        StreamInfo bitStream = new StreamInfo(stream, s);
                        SegmentInfo[] segs = s.segs;
                        ArrayList<StreamSegment> seglist = new ArrayList<StreamSegment>();
                        for (SegmentInfo seg : segs) {
                            if (seg == null) {
                                continue;
                            }

                            String url = seg.cdn_url;
                            if (url == null && seg.rtmp_url == null) {
                                continue;
                            }
                            StreamSegment streamSegment = new StreamSegment(seg.fileid, seg.size,
                                    seg.total_milliseconds_video,
                                    seg.total_milliseconds_audio,
                                    url, seg.rtmp_url, seg.ad);
                            streamSegment.cdnBackup = seg.cdn_backup;
                            seglist.add(streamSegment);
                        }
                        bitStream.segments = seglist;
                        applyDrm(s, bitStream);
                        bitStreams.add(bitStream);
                    }
                }
                return;
            }

            UpsStream[] ss = upsResult.getStreams();
            ArrayList<StreamInfo> autolist = new ArrayList<>();
            ArrayList<StreamInfo> superlist = new ArrayList<>();
            for (UpsStream s : ss) {
                StreamInfo bitStream = null;
                // Streams whose type does not contain "auto" are built from segments or an m3u8
                // URL; the else branch builds adaptive HLS streams.
                if (TextUtils.isEmpty(s.stream_type) || !s.stream_type.contains("auto")) {
                    boolean hasSegs = s.segs != null && s.segs.length > 0 &&
                                    !TextUtils.isEmpty(s.segs[0].cdn_url),
                            hasM3U8 = !TextUtils.isEmpty(s.m3u8_url);

                    // A stream needs either a first segment with a CDN URL or an m3u8 URL, or it
                    // is skipped.
                    if (hasSegs || hasM3U8) {
                        // Audio streams are looked up by media type, the others by stream type; a
                        // type MediaMap does not know gives no stream.
                        MediaMap.MediaFormat streamTypeId = "audio".equals(s.media_type)
                                ? MediaMap.get(s.media_type)
                                : MediaMap.get(s.stream_type);

                        if (streamTypeId != null) {
                            MiscUtils.logWithSuffix(MiscUtils.newBuilder("ups parse seg ：").append(streamTypeId.toString())
                                    .append(" lang=").append(s.audio_lang).append(" stream= "), s.m3u8_url, "YKPlayer-MelroVik");

                            // Quality type 99 marks the Dolby format; its name is kept for
                            // hasDolbyStream.
                            if (99 == streamTypeId.qualityType) {
                                dolbyStreamType = streamTypeId.streamType;
                                MiscUtils.logAppended(MiscUtils.newBuilder("dolbyStreamType:"), dolbyStreamType, "SdkVideoInfo");
                            }
                            bitStream = new StreamInfo(streamTypeId, s);
                            if (bitStream.duration > 0) {
                                fallbackFps = bitStream.duration;
                            }

                            ArrayList<StreamSegment> segList = new ArrayList<>();
                            if (s.segs != null) {
                                for (SegmentInfo seg : s.segs) {
                                    if (seg == null) {
                                        continue;
                                    }

                                    String url = seg.cdn_url;
                                    // Segments with neither a CDN nor an RTMP URL are dropped; the
                                    // rest keep their order.
                                    if (url == null && seg.rtmp_url == null) {
                                        continue;
                                    }
                                    StreamSegment streamSegment = new StreamSegment(seg.fileid, seg.size,
                                            seg.total_milliseconds_video,
                                            seg.total_milliseconds_audio,
                                            url, seg.rtmp_url, seg.ad);
                                    streamSegment.cdnBackup = seg.cdn_backup;
                                    segList.add(streamSegment);
                                }
                            }
                            bitStream.segments = segList;
                            applyDrm(s, bitStream);
                        }
                    }
                } else {
                    MediaMap.MediaFormat streamTypeId = MediaMap.get(s.stream_type);
                    if (streamTypeId != null) {
                        bitStream = new HlsStreamInfo(s.logo,
                                streamTypeId.qualityType,
                                s.stream_type,
                                false,
                                Math.max(s.milliseconds_audio, s.milliseconds_video));
                        // The duration passed in is the longer of the stream's audio and video
                        // lengths.
                        HlsStreamInfo auto = (HlsStreamInfo) bitStream;
                        auto.setM3u8Url(s.m3u8_url);
                        auto.langCode = s.audio_lang;
                        auto.codec = s.codec;
                        auto.width = s.width;
                        auto.height = s.height;
                        // Only H265 and H264 set codecType here (1 and 0); other codecs keep the
                        // value the constructor gave.
                        if ("H265".equalsIgnoreCase(auto.codec)) {
                            auto.codecType = 1;
                        } else if ("H264".equalsIgnoreCase(s.codec)) {
                            auto.codecType = 0;
                        }
                        auto.fs = s.fs;

                        if (s.stream_ext != null) {
                            auto.subtitleLang = s.stream_ext.subtitle_lang;
                            auto.hlsSubtitle = s.stream_ext.hls_subtitle;
                            auto.hlsLogo = s.stream_ext.hls_logo;
                            auto.uri = s.stream_ext.uri;

                            auto.segments = new ArrayList<>();
                            // A start time of -1 means none was given; a stream with a non-default
                            // DRM type then starts at 2.88.
                            if (-1 != s.stream_ext.start_time) {
                                auto.startTime = s.stream_ext.start_time;
                            } else if (!TextUtils.isEmpty(s.drm_type) && !TextUtils.equals(s.drm_type, "default")) {
                                auto.startTime = 2.88;
                            }
                            auto.playConf = s.stream_ext.playconf;
                            auto.rotationAngle6dof = s.stream_ext.rotationAngle6dof;
                        }
                        applyDrm(s, bitStream);
                    }
                    if (bitStream != null && bitStream.streamType == 3) {
                        hasMasterList.add(bitStream.langCode);
                    }
                }

                // spd "1" marks the stream UPS picked; it becomes current (possibly null when the
                // stream was skipped), and if several are marked the last one wins. A requested
                // quality of 9 disables this.
                if ("1".equalsIgnoreCase(s.spd) && requestedQuality != 9) {
                    currentStream = bitStream;
                    playInfo.vvParams.put("upsChooseStream", "true");
                    AdapterForTLog.loge("YKPlayer-MelroVik", "ups spd=1 mCurrentBitStream=" + currentStream);
                    MiscUtils.logAppended(new StringBuilder().append("ups spd stream: "),
                            (bitStream == null ? "null" : bitStream.streamTypeName), "YKPlayer-MelroVik");

                    // Marks the choice as UPS-controlled only when UPS has a start quality that
                    // differs from the request.
                    if (startClarity != -1 && requestedQuality != startClarity) {
                        isUpsControlled = true;
                    }
                }

                // Sorted by codecType: 2 into one list, 1 into another, everything else into
                // masterStreams.
                if (bitStream != null) {
                    if (bitStream.codecType == 2) {
                        autolist.add(bitStream);
                    } else if (bitStream.codecType == 1) {
                        superlist.add(bitStream);
                    } else {
                        masterStreams.add(bitStream);
                    }
                }
            }

            // The key is streamType_lang. Lists are added in the order codecType other, 1, then 2,
            // so for a shared key the codecType 2 stream replaces the others, while the key keeps
            // the place of its first insertion.
            LinkedHashMap<String, StreamInfo> map = new LinkedHashMap<String, StreamInfo>();
            for (StreamInfo s : masterStreams) {
                map.put(s.streamType + "_" + s.langCode, s);
            }

            for (StreamInfo s : superlist) {
                map.put(s.streamType + "_" + s.langCode, s);
            }

            for (StreamInfo s : autolist) {
                map.put(s.streamType + "_" + s.langCode, s);
            }

            // Builds a new list, so references to the previous bitStreams object no longer see
            // updates.
            bitStreams = new ArrayList<StreamInfo>(map.values());
        }

        boolean isAuto = hasMasterList();
        AdapterForTLog.loge("YKPlayer-MelroVik", " hasMaster:" + isAuto);
        if (isAuto) {
            MasterInfo[] ss = upsResult.getMasters();
            List<StreamInfo> streamList = this.bitStreams;
            List<StreamInfo> masterStreamList = this.masterStreams;
            PlayVideoInfo videoInfo = this.playInfo;
            HashSet<String> masterLang = new HashSet<>();
            // Each master entry borrows DRM key, DRM type, URI, start time and size from the first
            // non-9 stream of its language; a master with no such stream is skipped.
            for (MasterInfo s : ss) {
                String lang = s.language;
                StreamInfo bitStream = null;
                for (StreamInfo bs : streamList) {
                    if (bs.streamType == 9) {
                        continue;
                    }

                    if (lang != null && lang.equals(bs.langCode)) {
                        bitStream = bs;
                        break;
                    }
                }

                if (bitStream == null) {
                    continue;
                }
                HlsStreamInfo h264Stream = null;
                if (!TextUtils.isEmpty(s.h264)) {
                    h264Stream = new HlsStreamInfo(s.logo,
                            3,
                            "auto",
                            false,
                            0);
                    h264Stream.langCode = s.language;
                    h264Stream.drmKey = bitStream.drmKey;
                    h264Stream.drmType = bitStream.drmType;
                    h264Stream.uri = bitStream.uri;
                    h264Stream.setM3u8Url(s.h264);
                    h264Stream.hlsSubtitle = s.subtitle;

                    h264Stream.segments = new ArrayList<>();
                    h264Stream.startTime = bitStream.startTime;
                    h264Stream.width = bitStream.width;
                    h264Stream.height = bitStream.height;

                    // The H.264 master stream always goes into masterStreams; whether it also goes
                    // into bitStreams depends on H.265 support below.
                    masterStreamList.add(h264Stream);
                    MiscUtils.logWithSuffix(new StringBuilder().append("ups parse master ：auto format=3 h265=false lang="),
                            s.language, "YKPlayer-MelroVik");
                }

                // When the device supports H.265 and the master has an H.265 playlist, that stream
                // goes into bitStreams; otherwise the H.264 one does, if it exists.
                if (MediaMap.supportH265() && !TextUtils.isEmpty(s.h265)) {
                    HlsStreamInfo h265Stream = new HlsStreamInfo(s.logo,
                            3,
                            "auto", true, 0);
                    h265Stream.langCode = s.language;
                    h265Stream.drmKey = bitStream.drmKey;
                    h265Stream.drmType = bitStream.drmType;
                    h265Stream.uri = bitStream.uri;
                    h265Stream.setM3u8Url(s.h265);
                    h265Stream.hlsSubtitle = s.subtitle;

                    h265Stream.segments = new ArrayList<>();
                    h265Stream.startTime = bitStream.startTime;
                    h265Stream.width = bitStream.width;
                    h265Stream.height = bitStream.height;

                    streamList.add(h265Stream);
                    masterLang.add(s.language);
                    MiscUtils.logWithSuffix(new StringBuilder().append("ups parse master ：auto format=3 h265=true lang="),
                            s.language, "YKPlayer-MelroVik");
                } else if (h264Stream != null) {
                    streamList.add(h264Stream);
                    masterLang.add(s.language);
                    MiscUtils.logWithSuffix(new StringBuilder().append("ups parse master ：auto format=3 h265=false lang="),
                            s.language, "YKPlayer-MelroVik");
                }

            }
            // Languages that got a master stream, comma-joined with a trailing comma, for example
            // "en,ja,".
            StringBuffer str = new StringBuffer();
            for (String s : masterLang) {
                str.append(s);
                str.append(",");
            }
            if (null != str) {
                videoInfo.vvParams.put("hasMaster", str.toString());
            } else {
                videoInfo.vvParams.remove("hasMaster");
            }
        }

        // Written after the master step, so this list of languages with an adaptive stream is the
        // value left under "hasMaster".
        StringBuffer value = new StringBuffer();
        for (String s : hasMasterList) {
            value.append(s);
            value.append(",");
        }
        if (null != value) {
            playInfo.vvParams.put("hasMaster", value.toString());
        } else {
            playInfo.vvParams.remove("hasMaster");
        }
    }

    public boolean hasEncryptInfo() {
        return getEncryptInfo() != null;
    }

    public final void setPayInfo(TrialInfo2 trialInfo,
                                 PaidInfo pays,
                                 ShowInfo2 showInfo,
                                 UserInfo memberInfo,
                                 TimeInfo timeInfo) {
        // Replaced on every call, so fields whose source object is null stay at their defaults.
        payInfo = new PayInfo();

        //试看信息
        if (trialInfo != null) {
            payInfo.canPlay = trialInfo.can_play;
            payInfo.price = String.valueOf(trialInfo.price);
            payInfo.duration = String.valueOf(trialInfo.duration);
        }

        //可用权益信息
        if (pays != null && pays.paid_type != null) {
            payInfo.paidTypes = new ArrayList<>(Arrays.asList(pays.paid_type));
        }

        //开通业务信息
        if (showInfo != null) {
            payInfo.showEncodeId = showInfo.encodeid;
            payInfo.showTitle = showInfo.title;
            payInfo.videoPay = showInfo.video_pay;
        }

        //付费用户信息
        if (memberInfo != null) {
            payInfo.vip = String.valueOf(memberInfo.vip);
        }

        //试用信息
        if (timeInfo != null && timeInfo.look_ten_type == 2) {
            payInfo.trialDetail = new PayInfo.PayDetail();
            payInfo.trialDetail.type = timeInfo.type; // 试用类型
            payInfo.trialDetail.time = parseIntSafe(timeInfo.time);
            parseIntSafe(timeInfo.episodes);
            payInfo.trialDetail.trialStr = timeInfo.trial_str;

            // highlightPoint must already be set; setUpsVideoInfo looks it up before calling this.
            if (highlightPoint != null) {
                payInfo.trialDetail.start = parseIntSafe(highlightPoint.start);
            }
        }
    }

    public boolean hasDuration() {
        return getDuration() > 0;
    }

    /**
     * 设置起播进度
     */
    public final void restoreProgress() {
        // An online play with a negative start point resumes from the answer's play log, if its
        // lastpoint is non-zero. Any other start point is shifted past the ad cuts that lie before
        // it, and a start within 10 * 1000 of the end goes back to 0.
        int progress = playInfo.startPoint;
        if (!isUsingLocalUps() && progress < 0) {
            // 使用ups播放记录
            if (upsResult != null && upsResult.getPlayLog() != null) {
                try {
                    if (upsResult.getPlayLog().lastpoint != null) {
                        int lastPoint = Integer.parseInt(getActiveUpsResult().getPlayLog().lastpoint);
                        if (lastPoint != 0) {
                            // A lastpoint of 0 or one that fails to parse leaves startPosition at
                            // the value from the constructor.
                            startPosition = lastPoint;
                            playInfo.vvParams.put("startPointUps", "" + lastPoint);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            int adOffset = 0;
            // When the config switch is off or the answer has no points, adOffset stays 0 and the
            // start point is used as given.
            if (!MiscUtils.isConfigEnabled("player_read_playlog", "restoreCutAdPlayTime", "1")
                    || null == getActiveUpsResult() || null == getActiveUpsResult().getVideoExtra()
                    || null == getActiveUpsResult().getVideoExtra().point || getActiveUpsResult().getVideoExtra().point.length <= 0) {
                //不做处理
            } else {
                PlayStart[] cutAdInfoArray = getActiveUpsResult().getVideoExtra().point;
                for (PlayStart info : cutAdInfoArray) {
                    // Points without a cut vid, or whose start is empty or not all digits, are
                    // skipped; a non-numeric length counts as 0.
                    if (TextUtils.isEmpty(info.cut_vid) || TextUtils.isEmpty(info.start)
                            || !TextUtils.isDigitsOnly(info.start)) {
                        continue;
                    }
                    int startOffset = Integer.parseInt(info.start);
                    //如果剪切长度为空或不为数字，则不做处理
                    int cutOffset = 0;
                    if (!TextUtils.isEmpty(info.al) && TextUtils.isDigitsOnly(info.al)) {
                        cutOffset = Integer.parseInt(info.al);
                    }

                    // Each point's start is shifted by the cuts counted so far, and the loop stops
                    // at the first point at or past the progress, so points are expected in
                    // ascending start order. Cuts at 60000 (length 15000) and 300000 (length
                    // 20000) with progress 400000 give adOffset 35000 and a start of 435000.
                    if (progress > startOffset - adOffset) {
                        adOffset += cutOffset;
                    } else {
                        break;
                    }
                }
            }
            AdapterForTLog.loge("YKPlayer-MelroVik", "constructPlayLog adOffset=" + adOffset);
            startPosition = progress + adOffset;
        }

        int totalDuration = hasDuration() ? getDuration() : getFpsValue();
        // For example, with a total of 600000 and a start of 595000, less than 10000 remains, so
        // play starts from 0.
        if (totalDuration - startPosition < 10 * 1000) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "constructPlayLog isTail=true");
            startPosition = 0;
        }
        AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newBuilder("constructPlayLog progress=").append(startPosition).toString());
    }

    /**
     * 是否为纯音频视频
     */
    public boolean isAudioOnly() {
        // Reads only the online answer's audioOnly flag.
        return upsResult != null
                && upsResult.getVideo() != null
                && upsResult.getVideo().audioOnly == 1;
    }


    /**
     * 构建视频清晰度列表
     */
    public final void buildClarityList(MetaDataReader videoInfo) {
        // Replaces streamQualities with a new map of language to quality items. For each language,
        // the first format of a quality type is kept unless a later one is marked preferred, which
        // replaces it.
        if (videoInfo == null) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "video为空，无法构建清晰度列表");
            return;
        }

        streamQualities = new LinkedHashMap<>();

        Map<String, List<String>> streamTypes = videoInfo.getStreamTypes();
        for (Map.Entry<String, List<String>> entry : streamTypes.entrySet()) {
            String langCode = entry.getKey();
            List<String> streamTypeList = entry.getValue();
            HashMap<Integer, BitStreamItem> map = new LinkedHashMap<>();
            for (String streamType : streamTypeList) {
                MediaMap.MediaFormat mediaFormat = MediaMap.get(streamType);
                if (mediaFormat == null) {
                    continue;
                }

                int i = mediaFormat.qualityType;
                if (map.containsKey(i) && !mediaFormat.preferred) {
                    continue;
                }

                String size = videoInfo.getStreamProperty(langCode, streamType, "size");
                String display = videoInfo.getStreamProperty(langCode, streamType, "display");
                String fps = videoInfo.getStreamProperty(langCode, streamType, "fps");
                String quality = videoInfo.getStreamProperty(langCode, streamType, "resolu");
                String markSuffix = videoInfo.getStreamProperty(langCode, streamType, "mark_suffix");
                String clarityAbnormal = videoInfo.getStreamProperty(langCode, streamType, "clarity_abnormal");
                String abnormalReason = videoInfo.getStreamProperty(langCode, streamType, "clarity_abnormalreason");
                //创建清晰度，并设置属性
                BitStreamItem item = new BitStreamItem(i, langCode, streamType);
                // Size, fps and abnormal code are parsed only when all digits; otherwise the item
                // keeps its defaults.
                if (size != null && TextUtils.isDigitsOnly(size)) {
                    item.size = Long.parseLong(size);
                }
                item.display = display;
                if (fps != null && TextUtils.isDigitsOnly(fps)) {
                    item.fps = Integer.parseInt(fps);
                }
                if (clarityAbnormal != null && TextUtils.isDigitsOnly(clarityAbnormal)) {
                    item.clarityAbnormal = Integer.parseInt(clarityAbnormal);
                }
                if (!TextUtils.isEmpty(markSuffix)) {
                    item.markSuffix = markSuffix;
                }
                if (!TextUtils.isEmpty(abnormalReason)) {
                    item.abnormalReason = abnormalReason;
                }
                // 未下发分辨率时使用本地配置
                if (quality != null && TextUtils.isDigitsOnly(quality)) {
                    item.resolution = Integer.parseInt(quality);
                } else {
                    QualityAdapter quilityData = MediaMap.qualityMap.get(i);
                    if (quilityData != null) {
                        item.resolution = quilityData.resolution;
                    }
                }
                map.put(i, item);
            }

            // When both members of a pair are present, 20 removes 10, 24 removes 14 and 26 removes
            // 6.
            if (map.containsKey(20)) {
                map.remove(10);
            }
            if (map.containsKey(24)) {
                map.remove(14);
            }
            if (map.containsKey(26)) {
                map.remove(6);
            }

            // 有master时补充自适应清晰度
            if (!map.containsKey(3)) {
                boolean showAuto = false;
                if (hasMasterList()) {
                    MasterInfo[] ms = upsResult.getMasters();
                    for (MasterInfo s : ms) {
                        if (langCode.equals(s.language)) {
                            showAuto = true;
                            break;
                        }
                    }
                }

                if (showAuto) {
                    BitStreamItem item = new BitStreamItem(3,
                            langCode, "auto");
                    map.put(3, item);
                }
            }

            ArrayList<BitStreamItem> list = new ArrayList<>(map.values());

            // Unless the answer says the types are already sorted ("1"), the items are put in
            // BitStreamItem's natural order.
            if (!"1".equals(videoInfo.st_sorted)) {
                // 对清晰度进行排序
                Collections.sort(list);
            }

            streamQualities.put(langCode, list);
        }
    }

    /**
     * 是否使用本地的流
     */
    public boolean isUsingLocalUps() {
        // Local mode needs usePinnedStream and a pinned stream whose type equals
        // currentStreamType; with a current stream, its language must also equal the pinned one.
        // For example, pinned type 4 and current type 4 with no current stream yet gives true.
        if (usePinnedStream && isPinnedStreamMatched()) {
            if (currentStream != null) {
                return pinnedStream != null
                        && currentStream.langCode.equals(pinnedStream.langCode);
            } else {
                return true;
            }
        }

        return false;
    }

    /** The local (downloaded) UPS answer applies now that a matching stream is pinned. */
    public boolean needsRefresh() {
        return localUpsResult != null && isUsingLocalUps();
    }

    /** Takes the show info and the subtitle of the UPS answer in use again. */
    public void refresh() {
        // Re-applies show info from whichever answer is active, then rebuilds subtitles, which
        // read only the online answer.
        UpsInfo info = getActiveUpsResult();
        if (info != null) {
            applyShowInfo(info.getShow());
        }
        buildSubtitle();
    }

    /**
     * 应用showinfo
     */
    public final void applyShowInfo(ShowInfo2 showInfo) {
        // A null show changes nothing; a null or empty showkind array keeps the previous kinds.
        if (showInfo == null) {
            return;
        }

        if (null != showInfo.showkind && showInfo.showkind.length > 0) {
            showKinds = new ArrayList<>(Arrays.asList(showInfo.showkind));
        }

        showTitle = showInfo.title;
        // The big JPEG thumbnail is preferred; the plain one is used when it is empty.
        showThumbUrl = !TextUtils.isEmpty(showInfo.show_thumburl_big_jpg) ?
                showInfo.show_thumburl_big_jpg : showInfo.show_thumburl;
        showVThumbUrl = showInfo.show_vthumburl_big_jpg;
        // Both the episode count and stage take the show's stage, and encodeId is overwritten even
        // if the request gave one.
        totalEpisodes = stage = showInfo.stage;
        encodeId = showInfo.encodeid;
    }

    public boolean hasSpecialDrm() {
        return this.hasSelfDrm || this.hasWidevineDrm || this.isEncryptedStream;
    }

    public void buildSubtitle() {
        // URL and format are cleared first, so an answer without subtitles leaves no URL;
        // subtitleList keeps its previous value then.
        this.subtitleUrl = null;
        subtitleFormat = null;
        if (upsResult == null
                || upsResult.getSubtitles() == null
                || upsResult.getSubtitles().length <= 0) {
            return;
        }
        SubtitleInfo2[] subs = upsResult.getSubtitles();
        subtitleList = subs;
        subtitleUrl = "";
        subtitleLang = "";

        if (TextUtils.isEmpty(subtitleLangPref)) {
            // An empty preference becomes "default" and stays so for later calls.
            subtitleLangPref = "default";
        }
        // 从下发的字幕列表中找到和用户传入的字幕语言相同的
        SubtitleInfo2 subtitleInfo = findSubtitle(subtitleLangPref);
        if (subtitleInfo != null) {
            subtitleDrmType = subtitleInfo.drm_type;
            subtitleEncryptR = subtitleInfo.encryptR_server;
            subtitleCopyrightKey = subtitleInfo.copyright_key;
            MiscUtils.logAppended(MiscUtils.newBuilder("mSubtitleDrmType: ").append(subtitleDrmType)
                    .append(", mSubtitleEncryptR_Server: ").append("***")
                    .append(", mSubtitleCopyright_Key: "), "***", "constructSubtitle");
            // aes128加密的字幕需要组合密钥
            if (!TextUtils.isEmpty(subtitleDrmType) && !subtitleDrmType.equals("default")
                    && subtitleDrmType.equals("aes128") && !TextUtils.isEmpty(subtitleEncryptR)
                    && !TextUtils.isEmpty(subtitleCopyrightKey)) {
                subtitleDrmKey = MiscUtils.pairBuilder(drmR1Key, ",").append(subtitleEncryptR).append(",")
                        .append(subtitleCopyrightKey).toString();
                MiscUtils.logAppended(MiscUtils.newBuilder("R1_EncryptR2_CopyrightKey: "), "***", "constructSubtitle");
            }
        }

        // Search order: the preferred language, then the caption language from the play log, then
        // "default"; with no match the URL and language stay "".
        if (subtitleInfo != null) {
            // 1)找到字幕：直接设置
            MiscUtils.logAppended(MiscUtils.newBuilder("mRequestSubtitleLang: "), subtitleLangPref, "constructSubtitle");
            subtitleUrl = subtitleInfo.url;
            subtitleLang = subtitleInfo.subtitle_lang;
        } else {
            // 2)没找到字幕：读取upsPlaylog和default字幕
            if (upsResult.getPlayLog() != null) {
                subtitleInfo = findSubtitle(upsResult.getPlayLog().captionLang);
            }
            if (subtitleInfo != null) {
                MiscUtils.logAppended(MiscUtils.newBuilder("upsPlaylog: "), subtitleInfo.subtitle_lang, "constructSubtitle");
                //找到：使用upsPlaylog中指定的字幕
                subtitleUrl = subtitleInfo.url;
                subtitleLang = subtitleInfo.subtitle_lang;
                // Marks in the play stats that the subtitle language came from the UPS play log.
                this.playInfo.vvParams.put("subLangFrom", "ups");
            } else {
                //没找到：找取出的第一个“default”字幕
                subtitleInfo = findSubtitle("default");
                if (subtitleInfo != null) {
                    subtitleUrl = subtitleInfo.url;
                    subtitleLang = subtitleInfo.subtitle_lang;
                    MiscUtils.logAppended(MiscUtils.newBuilder("mFirstSubtitleUrl: ").append(subtitleUrl)
                            .append(", mCurrentSubtitleLang: "), subtitleLang, "constructSubtitle");
                }
            }
        }
    }

    public boolean hasHdrFormat() {
        // Checks the current language's stream types in the online answer; a null language is
        // passed through unchanged to getStreamTypeList.
        if (upsResult != null && upsResult.getVideo() != null) {
            String lang = getCurrentLang();
            List<String> streamList = upsResult.getVideo().getStreamTypeList(lang);
            if (streamList != null) {
                for (String s : streamList) {
                    if (s != null && hdrFormats.contains(s)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean hasStreamType(int type) {
        // Looks only at the built stream list, not at master entries that were never added to it.
        if (!PlayerUtils.isEmptyList(getBitStreams())) {
            for (StreamInfo streamInfo : getBitStreams()) {
                if (streamInfo.streamType == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDownloading() {
        return "downloading".equals(downloadState);
    }

    public boolean hasType(String type) {
        if (null != upsResult && null != upsResult.getVideo()) {
            String[] types = upsResult.getVideo().type;
            if (null != types) {
                for (String t : types) {
                    if (null != t && t.equals(type)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /** The episode number of the video in its show (the same as getStage). */
    public int getSequence() {
        return getStage();
    }

    /** Whether the video plays from a download on the device (the same as isLocalSource). */
    public boolean isCached() {
        return isLocalSource();
    }

    /** The streams of the video info (its quality list). */
    public List<StreamInfo> getStreamList() {
        return bitStreams;
    }

    public boolean isLocalSource() {
        return "local".equals(sourceType);
    }

    public PlayerConfig2 getPlayerInfo() {
        return upsResult != null ? upsResult.getPlayerConfig() : null;
    }

    /**
     * 判断预下载流与当前分辨率是否一致
     */
    public boolean isPinnedStreamMatched() {
        return pinnedStream != null && currentStreamType == pinnedStream.streamType;
    }

    public String joinBackupUrls(String[] backupUrls) {
        // Skips empty URLs and numbers the rest from 1, so ["a", "", "b"] gives
        // "a&backup=1;b&backup=2".
        StringBuffer str = new StringBuffer();
        if (backupUrls != null && backupUrls.length > 0) {
            int len = backupUrls.length;
            int pos = 1;
            for (int i = 0; i < len; i++) {
                String url = backupUrls[i];
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                str.append(url);
                str.append("&backup=" + pos++);
                if (i != len - 1) {
                    str.append(";");
                }
            }
        }
        return str.toString();
    }

    /**
     * 是否为手机码流
     */
    public boolean isPhoneStreamMode() {
        // In local mode the local controller's flag decides; otherwise the flag set by
        // setUpsVideoInfo.
        if (isUsingLocalUps() && localUpsResult != null && localUpsResult.getController() != null) {
            return "1".equals(localUpsResult.getController().is_phone_stream);
        }
        return isPhoneStream;
    }

    /**
     * 查找对应视频的格式
     *
     * @param streamType 码流类型
     * @param lang       语言代码
     * @return 码流信息
     */
    public StreamInfo findStream(int streamType, String lang) {
        // Returns the first match in list order; a null lang matches any language.
        for (StreamInfo streamInfo : bitStreams) {
            if (streamInfo.streamType == streamType &&
                    (lang == null || lang.equals(streamInfo.langCode))) {
                return streamInfo;
            }
        }

        return null;
    }

    public boolean isSubscribeRequired() {
        // True when the active answer's time info type is "subscribe" or its error code is -2004.
        if (getActiveUpsResult() != null) {
            if (getActiveUpsResult().getTimeInfo() != null) {
                String type = getActiveUpsResult().getTimeInfo().type;
                if (!TextUtils.isEmpty(type) && type.equals("subscribe")) {
                    return true;
                }
            }

            if (getActiveUpsResult().getError() != null &&
                    getActiveUpsResult().getError().code == -2004) {
                return true;
            }
        }

        return false;
    }

    public StreamInfo getBitStreamByQuality(Context context, int streamType, String lang) {
        // An empty or null stream list gives null before selectBitStream is called.
        if (null == bitStreams || 0 == bitStreams.size()) {
            Logger2.e("SdkVideoInfo", "getBitStreamByQuality null, qualityType:" + streamType + " langCode:" + lang);
            AdapterForTLog.loge("YKPlayer-MelroVik", "BitStreamList is null：" + this.videoId);
            return null;
        }
        return PlayerUtils.selectBitStream(context, streamType, lang, this);
    }

    public final int parseIntSafe(String s) {

        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 由ups配置控制清晰度
     */
    public StreamInfo getBitStreamByQualityWithUpsControl2(Context context, int streamType, String lang, VideoParams playerConfig) {
        // Requires a non-null online answer. In online mode, for a normal video source and a
        // request that is not 9, a set start quality that differs from the request replaces it;
        // selectBitStream then picks from the result.
        AdapterForTLog.loge("YKPlayer-MelroVik", "getBitStreamByQualityWithUpsControl() - context:" + context + " qualityType:" + streamType
                + " langCode:" + lang + " playerConfig:" + playerConfig);
        if (null != upsResult.getController()) {
            //缓存视频或者用户手动选择的清晰度，不对资源应用清晰度配置
            if (!isUsingLocalUps() && playerConfig.videoSource == 0 && streamType != 9) {
                if (startClarity != -1 && startClarity != streamType) {
                    AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newBuilder("ups control start clarity:").append(startClarity).toString());
                    boolean bLangCode = false;
                    // bLangCode is true only when lang is among the answer's audio languages; if
                    // it is not, an adaptive stream in any language counts.
                    if (!TextUtils.isEmpty(lang) && null != upsResult.getVideoExtra() && null != upsResult.getVideoExtra().audiolang) {
                        for (int i = 0; i < upsResult.getVideoExtra().audiolang.length; i++) {
                            if (lang.equals(upsResult.getVideoExtra().audiolang[i].langcode)) {
                                bLangCode = true;
                                break;
                            }
                        }
                    }
                    // An adaptive start quality is used only when an adaptive stream exists and
                    // enough time has passed since the last manual and the last adaptive quality
                    // change.
                    if (startClarity == 3) {
                        boolean hasMaster = false;
                        List<StreamInfo> streamInfos = getBitStreams();
                        if (streamInfos != null && streamInfos.size() > 0) {
                            for (StreamInfo stream : streamInfos) {
                                if ((stream.streamType == 3) && (!bLangCode || lang.equals(stream.langCode))) {
                                    hasMaster = true;
                                    break;
                                }
                            }
                        }
                        Logger2.d("SdkVideoInfo", "getBitStreamByQualityWithUpsControl() - hasMaster:" + hasMaster);
                        SharedPreferences prefs = context.getSharedPreferences("ABR_FILE", 0);
                        long lastTimeQualityChanged = prefs.getLong("lastTimeQualityChanged", -1L);
                        long LastTimeQualityChangedFromAuto = prefs.getLong("lastTimeQualityChangedFromAuto", -1L);
                        long now = System.currentTimeMillis();

                        int intervalMinute = Integer.parseInt(ConfigCenter.getInstance().getConfig("adaptive_bitrate", "direct_change_interval", "-1"));
                        int intervalMinuteFromAbr = Integer.parseInt(ConfigCenter.getInstance().getConfig("adaptive_bitrate", "direct_change_interval_abr", "-1"));
                        // The configured values are multiplied by 1000 and compared with
                        // millisecond time differences; with the default "-1" configs and no
                        // stored times, both checks pass. A non-numeric config value makes
                        // parseInt throw.
                        int interval = intervalMinute * 1000;
                        int intervalFromAbr = intervalMinuteFromAbr * 1000;
                        boolean checkIntervalOK = now - lastTimeQualityChanged > interval && now - LastTimeQualityChangedFromAuto > intervalFromAbr;

                        StringBuilder sb = new StringBuilder();
                        sb.append("getBitStreamByQualityWithUpsControl() - checkIntervalOK:");
                        sb.append(checkIntervalOK);
                        sb.append("last quality changed: ");
                        sb.append(lastTimeQualityChanged);
                        MiscUtils.appendLong(sb, " ( abr:", LastTimeQualityChangedFromAuto, ") ");
                        MiscUtils.appendInts(sb, "interval config: ", intervalMinute, " ( abr:", intervalMinuteFromAbr);
                        Logger2.d("SdkVideoInfo", sb.append(") ").append("now:").append(now).toString());
                        if (hasMaster && checkIntervalOK) {
                            isUpsControlled = true;
                            streamType = startClarity;
                            MiscUtils.logJoined("ups control start clarity: master-work，lang：", lang, "YKPlayer-MelroVik");
                        }
                    } else {
                        isUpsControlled = true;
                        AdapterForTLog.loge("YKPlayer-MelroVik", "ups control start clarity: not master-work");
                        streamType = startClarity;
                    }
                }
            }
        }
        return PlayerUtils.selectBitStream(context, streamType, lang, this);
    }

    public synchronized void setUpsResult(UpsInfo ups, VideoParams params) {
        // Rebuilds only the stream lists; quality lists, subtitles, progress and the current
        // stream are left as they were.
        this.upsResult = ups;
        this.buildBitStreams();
    }

    public List<StreamInfo> getBitStreams() {
        return bitStreams;
    }

    /**
     * In local mode, the start point is restored right away from playInfo.startPoint against the local
     * data.
     */
    public void setPinnedStream(BitStreamRequest pinnedStream) {
        // Setting a pinned stream can switch the active answer; in local mode the start point is
        // recomputed right away.
        this.pinnedStream = pinnedStream;

        // if use local ups, restore start point
        if (isUsingLocalUps()) {
            restoreProgress();
        }
    }

    public int getPinnedStreamType() {
        return pinnedStream != null ? pinnedStream.streamType : -1;
    }

    public void setCurrentBitStream(StreamInfo stream) {
        // A null stream is ignored; otherwise currentStreamType follows it, which can turn local
        // mode on or off.
        if (null != stream) {
            this.currentStream = stream;
            AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newBuilder("setCurrentBitStream: ").append(stream.toString()).toString());
            playInfo.vvParams.put("bitStreamChange", "2");
            currentStreamType = stream.streamType;
        }
    }

    public int getCategoryId() {
        return getActiveUpsResult() != null && getActiveUpsResult().getVideo() != null ?
                getActiveUpsResult().getVideo().category_id : 0;
    }

    public final void applyDrm(UpsStream streamInfoTmp, StreamInfo stream) {
        // Without stream_ext the method returns before anything is set, so the stream's DRM type
        // stays unset and the drmType field keeps its value.
        if (null == streamInfoTmp.stream_ext) {
            return;
        }
        // 解析出drm_type的类型
        drmType = PlayVideoInfo.DrmType.getDrmIntRepresent(streamInfoTmp.drm_type);
        int ordinal = drmType.ordinal();
        if (ordinal == 1) {
            String drmTag = LogTags.DRM;
            Logger2.d(drmTag, "是自研drm视频");
            hasSelfDrm = true;
            if (!TextUtils.isEmpty(streamInfoTmp.encryptR_server) &&
                    !TextUtils.isEmpty(streamInfoTmp.stream_ext.copyright_key)) {
                Logger2.d(drmTag, "R1:***,encryptR_server:***,copyright_key:***");
                String drmkey = drmR1Key + "," + streamInfoTmp.encryptR_server + "," + streamInfoTmp.stream_ext.copyright_key;
                MiscUtils.logJoined("drmkey = ", "***", "YKPlayer-MelroVik");
                stream.drmKey = drmkey;
            }
        } else if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
            String drmTag = LogTags.DRM;
            Logger2.d(drmTag, "WidevineDRM");
            isEncryptedStream = true;
            stream.addParam("fmp4_in_hls", "1");
            if (!TextUtils.isEmpty(streamInfoTmp.encryptR_server) &&
                    !TextUtils.isEmpty(streamInfoTmp.stream_ext.copyright_key)) {
                Logger2.d(drmTag, "R1:***,encryptR_server:***,copyright_key:***");
                stream.drmKey = drmR1Key + "," + streamInfoTmp.encryptR_server + "," + streamInfoTmp.stream_ext.copyright_key;
            }
        }
        stream.drmType = streamInfoTmp.drm_type;
    }

    public String getCurrentLang() {
        // The current stream's language, else the pinned stream's, else null.
        if (currentStream != null) {
            return currentStream.langCode;
        }

        return pinnedStream != null ? pinnedStream.langCode : null;
    }

    public SdkVideoInfo putCustomParam(String key, Object val) {
        // Null values are skipped, which a ConcurrentHashMap needs, since it rejects null values.
        if (val != null) {
            customParams.put(key, val);
        }

        return this;
    }

    /*
     * 获取DRM秘钥
     * */
    public String getDrmKey() {
        // In local mode the pinned stream's key (isUsingLocalUps guarantees one), then the field
        // for URL play, then the current stream's. For an adaptive current stream it returns the
        // key of the first stream with the same language, which may be another stream.
        if (isUsingLocalUps()) {
            Logger2.d("SdkVideoInfo", "缓存和Url直接播放需要外部设置DRMkey");
            return pinnedStream.drmKey;
        } else if (localUrl != null) {
            return drmKey;
        } else if (currentStream != null) {
            if (currentStream.streamType == 3) {
                String curLang = currentStream.langCode;
                for (StreamInfo streamInfo : bitStreams) {
                    if (curLang != null && curLang.equals(streamInfo.langCode)) {
                        return streamInfo.drmKey;
                    }
                }
            }
            return currentStream.drmKey;
        } else {
            return null;
        }
    }

    public synchronized void setUpsVideoInfo(Context context, UpsInfo ups, VideoParams params) {
        // Requires a non-null answer. Order matters: format data is merged before streams are
        // built, highlightPoint is set before setPayInfo reads it, and the current stream is
        // chosen before subtitles and progress, which use its language and duration.
        this.upsResult = ups;
        logPretreatmentStreams(ups);
        Controller config = ups.getController();
        if (config != null) {
            if ("1".equals(config.is_phone_stream)) {
                isPhoneStream = true;
            }
            streamMode = config.stream_mode;
        }

        parseShowInfo(ups.getVideo());

        this.buildBitStreams();
        this.buildClarityList(ups.getVideo());

        VideoExtra info = ups.getVideoExtra();
        if (null != info) {
            if (!TextUtils.isEmpty(info.head)
                    && TextUtils.isDigitsOnly(info.head)) {
                this.headOffset = Integer.parseInt(info.head);
            }

            if (!TextUtils.isEmpty(info.tail)
                        && TextUtils.isDigitsOnly(info.tail)) {
                this.tailOffset = Integer.parseInt(info.tail);
            }
        }

        //查找高光点信息
        info = ups.getVideoExtra();
        if (null != info && null != info.point &&
                info.point.length > 0) {

            for (PlayStart point : info.point) {
                if ("highlight".equals(point.ctype)) {
                    highlightPoint = point;
                    break;
                }
            }
        }

        this.setPayInfo(ups.getTrialInfo(), ups.getPaidInfo(), ups.getShow(), ups.getUser(), ups.getTimeInfo());

        applyShowInfo(ups.getShow());

        cacheSettings = new DomainConfig();
        cacheSettings.first = ups.getFirstDomainInfo();
        cacheSettings.second = ups.getSecondDomainInfo();
        cacheSettings.third = ups.getThirdDomainInfo();

        // update current bit stream
        if (isUsingLocalUps()) {
            // In local mode the current stream is the built stream matching the pinned type and
            // language, or null if none matches.
            this.currentStream = findStream(pinnedStream.streamType, pinnedStream.langCode);
        } else {
            // 音频Only的清晰度列表处理
            if (isAudioOnly() && bitStreams != null && bitStreams.size() > 0) {
                currentStream = bitStreams.get(0);
            }
            //使用ups下发单清晰度
            else if ("1".equalsIgnoreCase(ConfigCenter.getInstance().getConfig("minset_new"
                    , "use_ups_single_quality", "1"))
                    && currentStream != null) {
                // 保留ups已选定的码流
            } else {
                this.currentStream = getBitStreamByQualityWithUpsControl2(context, requestedQuality, langCode, params);
                playInfo.vvParams.put("upsChooseStream", "false");
            }
        }

        //增加SDKVideoInfo类构建完成的打印日志：当前播放的流信息
        if (this.currentStream != null) {
            currentStreamType = currentStream.streamType;
            AdapterForTLog.loge("YKPlayer-MelroVik", "setUPSVideoInfo mCurrentBitStream:" + this.currentStream.toString());
        } else {
            AdapterForTLog.loge("YKPlayer-MelroVik", "mCurrentBitStream is null");
        }

        buildSubtitle();

        // restore start point
        restoreProgress();
    }

    public int getFpsValue() {
        // Returns the pinned duration in local mode if it beats fallbackFps, else the current one
        // if it does, else fallbackFps. Pinned 100, current 200 and fallback 50 give 100, because
        // the pinned check comes first.
        if (isUsingLocalUps()) {
            int pinned = pinnedStream.duration;
            if (pinned > fallbackFps) {
                return pinned;
            }
        }
        if (null != this.currentStream) {
            int current = currentStream.duration;
            if (current > fallbackFps) {
                return current;
            }
        }
        return fallbackFps;
    }

    public SdkVideoInfo setVipPayInfo(VipPayInfo vipPayInfo) {
        if (getActiveUpsResult() != null) {
            getActiveUpsResult().setVipPayInfo(vipPayInfo);
        }

        return this;
    }

    @Deprecated
    public Bundle getExtras() {
        // Builds a new Bundle from the request's extras on each call, so changes made to it are
        // not seen by the request.
        if (null != playInfo) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : playInfo.extras.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return bundle;
        } else {
            return extras;
        }
    }

    public int getFpsOf(MetaDataReader videoInfo, String langCode, String stream) {
        // -1 when the property is missing, empty or not all digits.
        String size = videoInfo.getStreamProperty(langCode, stream, "fps");
        return !TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size) ? Integer.parseInt(size) : -1;
    }

    public int getHeadOffset() {

        // In local mode the local answer's head wins when it is all digits; otherwise the value
        // parsed by setUpsVideoInfo.
        if (isUsingLocalUps() && null != localUpsResult && null != localUpsResult.getVideoExtra()) {
            String head = localUpsResult.getVideoExtra().head;
            if (!TextUtils.isEmpty(head) && TextUtils.isDigitsOnly(head)) {
                return Integer.parseInt(head);
            }
        }
        return headOffset;
    }

    public String getLogo() {
        return getActiveUpsResult() != null && getActiveUpsResult().getVideo() != null ?
                getActiveUpsResult().getVideo().logo : "";
    }

    public int getPayType() {
        // The first true check wins: RTMP 1, self DRM 2, Widevine 3, encrypted 4, a
        // "space_navigation" type 10. If none applies, whatever payType already holds (0 at first,
        // or an earlier result) is returned.
        if (isRtmp) {
            payType = 1;
        } else if (hasSelfDrm) {
            payType = 2;
        } else if (hasWidevineDrm) {
            payType = 3;
        } else if (isEncryptedStream) {
            payType = 4;
        } else if (upsResult != null && upsResult.getVideo() != null && upsResult.getVideo().type != null) {
            String[] types = upsResult.getVideo().type;
            for (String type : types) {
                if ("space_navigation".equals(type)) {
                    payType = 10;
                    break;
                }
            }
        }

        return payType;
    }

    /** The size in bytes of the stream being played; 0 before a stream is chosen. */
    public long getSize() {
        return currentStream == null ? 0L : currentStream.size;
    }

    /** How far the stream is buffered (ms), as the player last reported it. */
    public int bufferedPosition;

    /** Whether the video plays from the device; the same as isLocalSource. */
    public boolean isLocal() {
        return isLocalSource();
    }

    public int getBufferedPosition() {
        return bufferedPosition;
    }

    /** Whether there is a secondary progress to show: a download's progress or a buffered part. */
    public boolean hasBufferProgress() {
        return isCached() || bufferedPosition > 0;
    }

    /**
     * Set when a carrier free-flow URL replaced the stream's own URL. No carrier proxy is reachable
     * from the app (see ProxyUrlResolver.resolve), so nothing sets it yet.
     */
    public boolean freeFlowUrlUsed;

    /** Whether the free-flow (data plan) toast is pointless for this video: it plays from the device. */
    public boolean isFreeFlowToastDisabled() {
        return isOfflineCache || isLocalSource();
    }
}
