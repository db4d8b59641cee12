/*
 * Static helpers for casting (projection) to a receiver over DLNA, all stateless apart from the
 * shared objects they read. Stream choice runs from the UPS stream list through language and codec
 * filters into per-quality candidates, then picks the preferred projection quality or the nearest
 * one below or above it. Receiver abilities are read from the client's model description JSON,
 * each gated by a remote Orange config switch. Audio-language, projection-state and episode-list
 * helpers read the projection manager from DlnaApiBu.api().proj(), cast to DlnaProjMgr, including
 * its stat, current request and cached control info. Player state comes from sticky events on the
 * PlayerContext event bus.
 */
package app.youku.dlna.proj;

import android.content.Intent;
import android.text.TextUtils;

import app.properties.PropertiesUtils;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.tvhelper.base.MainThread;
import multiscreen.init.MultiscreenEntry;
import lib.helper.biz.support.api.ProjAudioInfo;
import app.analytics2.UtAnalyticsTracker;
import app.tvhelper.youku.proj.biz.mgr.task.SeriesListEvent;
import app.cast.state.AppConfig;
import app.util3.NetworkUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import youku.player.util.PlayerUtils;
import core.lib.engine.info.AudioTrackInfo;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.UpsStream;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.android.dlna_plugin.data.ClientModelDesc;
import com.youku.android.dlna_plugin.data.DlnaSeriesInfo;
import com.youku.android.liveservice.bean.Quality;
import com.youku.kubus.Event;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.ModelDescriptionDetail;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.goplay.Language;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.data.MediaMap;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import app.dlna.proj.ProjQualityCode;
import app.dlna.proj.DlnaProjView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;
import com.yunos.tvhelper.support.api.Audiolang;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.yunos.tvhelper.youku.dlna.biz.entry.DlnaEntry;

public class DlnaUtils {

    /** Lets go of the DLNA engine (its device search threads) before the app goes away. */
    public static void release() {
        DlnaEntry entry = DlnaEntry.instance;
        if (entry != null) {
            entry.stopEngine();
        }
    }

    /**
     * Returns defaultValue unless the build is debuggable; only then is
     * android.os.SystemProperties.get called by reflection. A reflection failure is logged and
     * keeps the default.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        if (DatabaseHelperLogger.isDebuggable()) {
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method getMethod = clazz.getMethod("get", new Class[] { String.class, String.class });
                // invoke is given the Class object as receiver; SystemProperties.get is static, so
                // the receiver argument is ignored.
                value = (String)getMethod.invoke(clazz, new Object[] { key, defaultValue });
            } catch (Exception e) {
                Logger2.info("DlnaUtils", "getSystemProperty failed");
            }

            Logger2.info("DlnaUtils",
                    "getSystemProperty,key:" + key + ",value:" + value + ",default:" + defaultValue);
        }

        Logger2.info("DlnaUtils",
                "getSystemProperty,key:" + key + ",value:" + value + ",default:" + defaultValue);
        return value;
    }

    /**
     * Returns true only when all four hold: spPay is not "true", isExitCast is false, the error
     * code is 23007 or 23001, and AppConfig.showOnlyFullControl is set. A null error always gives
     * false. result must not be null, since its get and toString are called unguarded.
     */
    public static boolean shouldShowCash(DlnaPlayInfo dlnaPlayInfo, HashMap<String, String> result, CastError error) {
        String isLimited = result.get("spPay");
        Logger2.debug("DlnaUtils", "checkLimit result:" + result.toString());

        // Any spPay value other than the exact string "true", including a missing key, counts as
        // not limited.
        boolean showByIsLimited = "true".equals(isLimited);
        boolean exitCast = isExitCast(dlnaPlayInfo);
        boolean showByError = false;
        if (error != null) {
            showByError = 23007 == error.code
                    || 23001 == error.code;
        }

        boolean onlyCastFullControl = AppConfig.getInstance().showOnlyFullControl;
        boolean showCash = !showByIsLimited && !exitCast && showByError && onlyCastFullControl;
        TLog.loge("DLNA", "DlnaUtils", "onLimitShowCash showCash:" + showCash
                + ",spPay:" + isLimited
                + ",isExitCast:" + exitCast
                + ",showByError:" + showByError
                + ",showOnlyFullControl:" + onlyCastFullControl);
        return showCash;
    }

    /**
     * Defaults to true. It turns false only when payInfoExt carries a library tag that contains
     * "100001", so a missing play info, pay info or tag all give true.
     */
    public static boolean isExitCast(DlnaPlayInfo dlnaPlayInfo) {
        boolean isExitCast = true;
        if (dlnaPlayInfo != null && dlnaPlayInfo.payInfoExt != null) {
            String library_tag = dlnaPlayInfo.payInfoExt.getLibraryTag();
            TLog.loge("DLNA", "DlnaUtils", "isExitCast, libratyTag" + library_tag);
            isExitCast = TextUtils.isEmpty(library_tag) || !library_tag.contains("100001");
        }
        TLog.loge("DLNA", "DlnaUtils", "isExitCast:" + isExitCast);
        return isExitCast;
    }

    /**
     * One quality level with at most one stream per codec. quality stays UNKNOWN until a decoded
     * stream type sets it.
     */
    public static class QualityCandidate {
        public UpsStream h264Stream;
        public UpsStream h265Stream;
        public OPQuality quality = OPQuality.UNKNOWN;
    }

    /**
     * Keys by newCandidate.quality. The first candidate stored for a quality is kept, and later
     * ones only fill a codec slot it still lacks. Example: an H.264-only candidate stored first,
     * then an H.265-only one of the same quality, leaves one entry holding both streams. A second
     * H.264 stream for that quality is dropped.
     */
    public static void mergeCandidate(HashMap<OPQuality, QualityCandidate> map, QualityCandidate newCandidate) {
        QualityCandidate oldCandidate = map.get(newCandidate.quality);
        if (oldCandidate != null) {
            if (oldCandidate.h265Stream == null) {
                oldCandidate.h265Stream = newCandidate.h265Stream;
            }
            if (oldCandidate.h264Stream == null) {
                oldCandidate.h264Stream = newCandidate.h264Stream;
            }
        } else {
            map.put(newCandidate.quality, newCandidate);
        }
    }

    /**
     * Picks one stream to cast. It first tries candidates whose projection code equals the
     * preferred one, then the highest code below it, then the lowest code above it. Inside the
     * chosen candidate H.265 wins over H.264. Returns null when there are no streams or no
     * candidate survives the filters.
     */
    public static UpsStream selectStream(
            DlnaPlayInfo playInfo, int prefQuality, String lang, boolean supportedH265
    ) {
        int quality = prefQuality;
        // A preference of -1 or 3 is treated as quality value 0 before it is turned into a
        // projection code.
        if (quality == -1 || quality == 3) {
            quality = 0;
        }

        QualityCandidate bestCandidate = null;
        HashMap<OPQuality, QualityCandidate> betterQualityCandidates = new HashMap<>();
        HashMap<OPQuality, QualityCandidate> worseQualityCandidates = new HashMap<>();
        // The check runs after the two maps are allocated, so an empty input still returns null
        // before any logging.
        if (null == playInfo || null == playInfo.upsInfo
                || null == playInfo.upsInfo.getStreams() || 0 == playInfo.upsInfo.getStreams().length) {
            return null;
        }

        String audioLang = "default";
        if (StringUtils.isValid(lang)) {
            audioLang = lang;
        }

        UpsStream[] streamInfos = playInfo.upsInfo.getStreams();
        for (UpsStream streamInfo : streamInfos) {
            // MediaMap resolves stream_type to a format whose codec field sorts the stream into
            // the H.264 or H.265 branch. A stream type MediaMap does not know, or any other codec,
            // is skipped by the check below.
            MediaMap.MediaFormat mediaMap = MediaMap.get(streamInfo.stream_type);

            MediaMap.MediaFormat _streamInfoH264 = null;
            if (mediaMap != null && Codec.H264.getValue().equals(mediaMap.codec)) {
                _streamInfoH264 = mediaMap;
            }
            OPQuality streamInfoH264 = _streamInfoH264 != null
                    ? ObjectConvert.toOPQuality(MediaMap.getQuality(_streamInfoH264.streamType)) : null;

            MediaMap.MediaFormat _streamInfoH265 = null;
            if (mediaMap != null && Codec.H265.getValue().equals(mediaMap.codec)) {
                _streamInfoH265 = mediaMap;
            }
            OPQuality streamInfoH265 = _streamInfoH265 != null
                    ? ObjectConvert.toOPQuality(MediaMap.getQuality(_streamInfoH265.streamType)) : null;

            if (streamInfoH264 == null && streamInfoH265 == null) {
                continue;
            }

            // Exact matches ignore case. Beyond that, "guoyu" and "kr" streams are accepted for a
            // "default" request, and a "default" stream is accepted for a "guoyu" request.
            // audio_lang must be non-null, as equalsIgnoreCase is called on it.
            boolean langMatched = false;
            if (streamInfo.audio_lang.equalsIgnoreCase(audioLang)) {
                langMatched = true;
            } else if (streamInfo.audio_lang.equals("guoyu") && audioLang.equals("default")) {
                langMatched = true;
            } else if (streamInfo.audio_lang.equals("kr") && audioLang.equals("default")) {
                langMatched = true;
            } else if (streamInfo.audio_lang.equals("default") && audioLang.equals("guoyu")) {
                langMatched = true;
            }

            if (!langMatched) {
                continue;
            }

            QualityCandidate curCandidate = new QualityCandidate();
            // An H.265 stream is only taken when the receiver supports H.265. Otherwise the
            // candidate keeps UNKNOWN quality and no stream, and its fate rests on the code
            // toProjCode gives UNKNOWN.
            if (streamInfoH265 != null && supportedH265) {
                curCandidate.quality = streamInfoH265;
                curCandidate.h265Stream = streamInfo;
            }

            if (streamInfoH264 != null) {
                curCandidate.quality = streamInfoH264;
                curCandidate.h264Stream = streamInfo;
            }

            // Comparison is by projection code, not by OPQuality. Two different OPQuality values
            // with the same code both count as an exact match and merge into one bestCandidate.
            int matchCode = ProjQualityCode.toProjCode(curCandidate.quality);
            int prefMatchCode = ProjQualityCode.toProjCode(OPQuality.getQualityByValue(quality));
            if (matchCode == -1) {
                continue;
            }

            // Exact matches merge like mergeCandidate, but into a single bestCandidate whatever
            // their OPQuality. The first match keeps its streams and later ones only fill an empty
            // codec slot.
            if (matchCode == prefMatchCode) {
                if (bestCandidate != null) {
                    if (bestCandidate.h265Stream == null) {
                        bestCandidate.h265Stream = curCandidate.h265Stream;
                    }
                    if (bestCandidate.h264Stream == null) {
                        bestCandidate.h264Stream = curCandidate.h264Stream;
                    }
                } else {
                    bestCandidate = curCandidate;
                }
            } else if (matchCode > prefMatchCode) {
                mergeCandidate(betterQualityCandidates, curCandidate);
            } else {
                mergeCandidate(worseQualityCandidates, curCandidate);
            }
        }

        UpsStream stream = null;
        if (null != bestCandidate) {
            stream = bestCandidate.h265Stream != null
                    ? bestCandidate.h265Stream : bestCandidate.h264Stream;
            TLog.loge("DLNA", "DlnaUtils", "match");
        } else if (worseQualityCandidates.size() > 0) {
            // the best of the lower qualities
            int matchCode = -1;
            bestCandidate = null;
            // Candidates are keyed by OPQuality, so two keys can share a projection code. The
            // strict comparison keeps the first one met in HashMap iteration order.
            for (OPQuality key : worseQualityCandidates.keySet()) {
                QualityCandidate curCandidate = worseQualityCandidates.get(key);
                if (null != curCandidate) {
                    int curMatchCode = ProjQualityCode.toProjCode(curCandidate.quality);
                    if (curMatchCode > matchCode) {
                        matchCode = curMatchCode;
                        bestCandidate = curCandidate;
                    }
                }
            }

            if (null != bestCandidate) {
                stream = bestCandidate.h265Stream != null
                        ? bestCandidate.h265Stream : bestCandidate.h264Stream;
            }
            TLog.loge("DLNA", "DlnaUtils", "worse");
        } else if (betterQualityCandidates.size() > 0) {
            // the lowest of the higher qualities
            int matchCode = Integer.MAX_VALUE;
            bestCandidate = null;
            for (OPQuality key : betterQualityCandidates.keySet()) {
                QualityCandidate curCandidate = betterQualityCandidates.get(key);
                if (null != curCandidate) {
                    int curMatchCode = ProjQualityCode.toProjCode(curCandidate.quality);
                    if (curMatchCode < matchCode) {
                        matchCode = curMatchCode;
                        bestCandidate = curCandidate;
                    }
                }
            }

            if (null != bestCandidate) {
                stream = bestCandidate.h265Stream != null
                        ? bestCandidate.h265Stream : bestCandidate.h264Stream;
            }
            TLog.loge("DLNA", "DlnaUtils", "better");
        }

        if (null != stream) {
            TLog.loge("DLNA", "DlnaUtils", "selectedStream:" + stream.toString());
        } else {
            TLog.loge("DLNA", "DlnaUtils", "selectedStream is null");
        }

        return stream;
    }

    /**
     * A stream flagged spd "1" takes priority over quality, language and codec. The first such
     * stream in list order is returned, and selectStream is used only when none is flagged.
     */
    public static UpsStream selectStreamPreferSpd(DlnaPlayInfo playInfo, int quality, String lang, boolean supportedH265) {
        UpsStream targetStream = null;
        if (playInfo != null && playInfo.upsInfo != null && playInfo.upsInfo.getStreams() != null && playInfo.upsInfo.getStreams().length > 0) {
            UpsStream[] streamInfos = playInfo.upsInfo.getStreams();
            for (UpsStream stream : streamInfos) {
                if (stream != null && "1".equals(stream.spd)) {
                    targetStream = stream;
                    break;
                }
            }
        }
        if(targetStream == null) {
            targetStream = DlnaUtils.selectStream(playInfo, quality, lang, supportedH265);
        }
        return targetStream;
    }

    /**
     * Copies vid, langcode and lang of each non-null audio language in the video extra into player
     * Language objects. Missing data gives an empty list, never null.
     */
    public static ArrayList<Language> toLanguageList(DlnaPlayInfo dlnaPlayInfo) {
        ArrayList<Language> languageList = new ArrayList<>();
        if (dlnaPlayInfo != null && dlnaPlayInfo.upsInfo != null &&
                dlnaPlayInfo.upsInfo.getVideoExtra() != null &&
                dlnaPlayInfo.upsInfo.getVideoExtra().audiolang != null) {

            for (AudioLang audioLang : dlnaPlayInfo.upsInfo.getVideoExtra().audiolang) {
                if (audioLang != null) {
                    Language language = new Language();
                    language.vid = audioLang.vid;
                    language.langCode = audioLang.langcode;
                    language.lang = audioLang.lang;
                    languageList.add(language);
                }
            }
        }
        return languageList;
    }

    /**
     * Switches on the enum ordinal rather than the constant. Ordinal 1 gives LIVE_WEEX, ordinal 2
     * gives SMALL_VIDEO, and every other ordinal keeps NORMAL_2, so reordering DLNA_BIZ_TYPE
     * changes the mapping.
     */
    public static DlnaPublic.DlnaProjMode toProjMode(DLNA_BIZ_TYPE bizType) {
        DlnaPublic.DlnaProjMode projMode = DlnaPublic.DlnaProjMode.NORMAL_2;
        switch (bizType.ordinal()) {
            case 1:
                projMode = DlnaPublic.DlnaProjMode.LIVE_WEEX;
                break;
            case 2:
                projMode = DlnaPublic.DlnaProjMode.SMALL_VIDEO;
                break;
        }
        return projMode;
    }

    /**
     * Reads the sticky op_video_info notification, which holds the last posted video info. Returns
     * null when no context, event or data is present.
     */
    public static OPVideoInfo getOpVideoInfo(PlayerContext playerContext) {
        OPVideoInfo opVideoInfo = null;
        if (playerContext != null) {
            Event ev = playerContext.getEventBus().getStickyEvent("kubus://player/notification/op_video_info");
            opVideoInfo = ev != null && ev.data != null ? (OPVideoInfo) ev.data : null;
        }
        return opVideoInfo;
    }

    public static int getDrmCode(UpsStream info) {
        int drmType = -1;
        if (info != null) {
            if (info.drm_type.equals("copyrightDRM")) {
                drmType = 2;
            }
            if (info.drm_type.equals("chinaDRM")) {
                drmType = 4;
            }
        }
        return drmType;
    }

    /**
     * Returns the first segment's CDN URL of an MP4 stream (one_seg_flag non-zero) in the wanted
     * language. It prefers the requested streamType; otherwise it takes any collected type.
     * Returns "" when nothing qualifies.
     */
    public static String findCdnUrl(DlnaPlayInfo dlnaPlayInfo, String audioLang, String streamType) {
        if (null != dlnaPlayInfo && dlnaPlayInfo.upsInfo != null && dlnaPlayInfo.upsInfo.getStreams() != null && dlnaPlayInfo.upsInfo.getStreams().length != 0) {
            // A blank language falls back to "default".
            if (!StringUtils.isValid(audioLang)) {
                audioLang = "default";
            }

            ArrayList<UpsStream> availableStreams = new ArrayList();
            UpsStream[] streamInfos = dlnaPlayInfo.upsInfo.getStreams();
            UpsStream[] tmp = streamInfos;
            int i = streamInfos.length;

            for(int index = 0; index < i; ++index) {
                UpsStream streamInfo = tmp[index];
                if (streamInfo.stream_ext != null && StringUtils.isValid(streamInfo.stream_ext.type) && streamInfo.stream_ext.one_seg_flag != 0 && streamInfo.stream_ext.type.toLowerCase().equals("mp4")) {
                    availableStreams.add(streamInfo);
                }
            }
            if (availableStreams.size() != 0) {
                HashMap<String, UpsStream> selectedStreamMap = new HashMap();
                Iterator it = availableStreams.iterator();

                // The nested do-whiles skip streams with a blank audio_lang or stream_type. Once
                // the iterator is exhausted, the result is chosen from selectedStreamMap.
                outer:
                while(true) {
                    UpsStream stream;
                    String selectedAudioLang;
                    do {
                        do {
                            if (!it.hasNext()) {
                                if (selectedStreamMap.containsKey(streamType)) {
                                    return selectedStreamMap.get(streamType).segs[0].cdn_url;
                                }

                                // Without the requested type, the first key in HashMap iteration
                                // order decides which stream's URL is returned.
                                it = selectedStreamMap.keySet().iterator();
                                if (it.hasNext()) {
                                    return selectedStreamMap.get((String)it.next()).segs[0].cdn_url;
                                }
                                break outer;
                            }

                            stream = (UpsStream)it.next();
                            selectedAudioLang = null;
                        } while(!StringUtils.isValid(stream.audio_lang));
                    } while(!StringUtils.isValid(stream.stream_type));

                    // The stream's language is lower-cased but audioLang is not, so a caller must
                    // pass a lower-case code for an exact match. "guoyu" streams also serve a
                    // "default" request.
                    if (stream.audio_lang.toLowerCase().equals(audioLang) || stream.audio_lang.equals("guoyu") && audioLang.equals("default")) {
                        selectedAudioLang = stream.audio_lang;
                    }

                    if (selectedAudioLang != null) {
                        // Later streams of the same stream_type overwrite earlier ones, so the
                        // last match in list order wins per type.
                        selectedStreamMap.put(stream.stream_type, stream);
                    }
                }
            }
        }

        return "";
    }

    /**
     * The qualities of the stream types listed for the audio language (or "default" when that
     * language has none), in listed order without duplicates or unknown types.
     */
    public static List<OPQuality> parseQualities(Map<String, List<String>> streamTypes, String lang) {
        ArrayList<OPQuality> qualities = new ArrayList<>();
        if (streamTypes == null) {
            return qualities;
        }
        // Language lists are looked up by exact key, so a blank or unknown language falls back to
        // the "default" entry.
        List<String> types = StringUtils.isValid(lang) ? streamTypes.get(lang) : null;
        if (types == null) {
            types = streamTypes.get("default");
        }
        if (types != null) {
            for (String type : types) {
                OPQuality quality = DetailPlayerUtils.getQualityFromMedia(type);
                if (quality != null && quality != OPQuality.UNKNOWN && !qualities.contains(quality)) {
                    qualities.add(quality);
                }
            }
        }
        return qualities;
    }

    /**
     * The device kind a cast request names (p_device): the receiver's manufacturer, lower case
     * with whitespace removed and normalised; "unknown" when the client has none.
     */
    public static String getPDevice(Client client, ModelDescriptionDetail detail) {
        String name = client != null ? client.getManufacturer() : null;
        if (TextUtils.isEmpty(name)) {
            return "unknown";
        }
        String device = normalizeDeviceName(name.toLowerCase().replaceAll("\\s", ""));
        return TextUtils.isEmpty(device) ? "unknown" : device;
    }

    /** Keeps only the letters, digits, '-' and '_' of a device name. */
    public static String normalizeDeviceName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9_\\-]", "");
    }

    /**
     * Turns the JSON array stored under key into a list of distinct qualities in listed order. A
     * null object gives an empty list.
     */
    public static List<OPQuality> parseQualityList(JSONObject qualityJson, String key) {
        ArrayList<OPQuality> qualities = new ArrayList<>();
        if (qualityJson != null) {
            if (TextUtils.isEmpty(key)) {
                // without a key, the last non-empty key of the object is used
                for (String jsonKey : qualityJson.keySet()) {
                    if (!TextUtils.isEmpty(jsonKey)) {
                        key = jsonKey;
                    }
                }
            }
            // Any exception, such as a missing or malformed array or a non-string element, ends
            // parsing and returns the qualities collected before it.
            try {
                JSONArray qualityArray = JSON.parseArray(qualityJson.getString(key));
                if (qualityArray != null) {
                    for (int i = 0; i < qualityArray.size(); i++) {
                        OPQuality quality = DlnaQualityInfo.convert2Int((String) qualityArray.get(i));
                        if (!qualities.contains(quality)) {
                            qualities.add(quality);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return qualities;
    }

    /**
     * isVip is sent as the string "1" or "0". nick_name stays unset when VipUserService has no
     * current user.
     */
    public static DlnaPublic.UserInfo buildUserInfo() {
        DlnaPublic.UserInfo userInfo = new DlnaPublic.UserInfo();
        userInfo.stoken = Passport.getSToken();
        userInfo.isVip = VipUserService.InstanceHolder.instance.isVip() ? "1" : "0";
        if (VipUserService.InstanceHolder.instance.getCurrentUserInfo() != null) {
            userInfo.nick_name = VipUserService.InstanceHolder.instance.getCurrentUserInfo().uName;
        }
        return userInfo;
    }

    /**
     * Finds the audio language whose langcode equals the language code of the track now playing.
     * If several entries share that code, the last one wins. Returns null when the video info,
     * track code or language list is missing.
     */
    public static AudioLang getCurrentAudioLang(OPVideoInfo opVideoInfo) {
        AudioLang currentAudioLang = null;
        if (opVideoInfo != null) {
            ArrayList<AudioLang> audioLangList = new ArrayList<>();
            if (opVideoInfo.upsInfo != null) {
                audioLangList = getAudioLangList(opVideoInfo.upsInfo);
            }

            AudioTrackInfo curAudioTrackInfo = opVideoInfo.audioTrackInfo;
            if ((curAudioTrackInfo != null) && !TextUtils.isEmpty(curAudioTrackInfo.langCode) && (audioLangList.size() > 0)) {
                String currentLangCode = curAudioTrackInfo.langCode;
                Iterator it = audioLangList.iterator();
                while (it.hasNext()) {
                    AudioLang audioLang = (AudioLang) it.next();
                    if (currentLangCode.equals(audioLang.langcode)) {
                        currentAudioLang = audioLang;
                    }
                }
            }
        }
        return currentAudioLang;
    }

    /**
     * Collects the non-null audio languages of the UPS video extra. Missing data gives an empty
     * list, never null.
     */
    public static ArrayList<AudioLang> getAudioLangList(UpsInfo upsInfo) {
        ArrayList<AudioLang> list = new ArrayList<>();
        if (upsInfo != null && upsInfo.getVideoExtra() != null && upsInfo.getVideoExtra().audiolang != null) {
            for (AudioLang lang : upsInfo.getVideoExtra().audiolang) {
                if (lang != null) {
                    list.add(lang);
                }
            }
        }
        return list;
    }

    /**
     * Prefers the projection manager's cached control info, taking the last entry whose langcode
     * equals its langCode. Failing that, while projection is PLAYING, it builds the language from
     * the current request, but only when both mLang and mLangCode are non-empty.
     */
    public static AudioLang getProjAudioLang() {
        AudioLang audioLang = null;
        ProjAudioInfo audioCtrlInfo = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCachedCtrl();
        if (!(audioCtrlInfo == null || audioCtrlInfo.audioLangs == null)) {
            for (Audiolang lang : (List<Audiolang>) audioCtrlInfo.audioLangs) {
                if (!(lang == null || TextUtils.isEmpty(audioCtrlInfo.langCode) || !audioCtrlInfo.langCode.equals(lang.langcode))) {
                    audioLang = new AudioLang();
                    audioLang.langcode = lang.langcode;
                    audioLang.lang = lang.lang;
                    audioLang.vid = lang.vid;
                }
            }
        }
        // getCurReq is dereferenced without a null check, so this branch relies on a current
        // request existing whenever stat is PLAYING.
        if (audioLang == null && ((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
            DlnaPublic.DlnaProjReq curReq = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq();
            if (!(TextUtils.isEmpty(curReq.mLang) || TextUtils.isEmpty(curReq.mLangCode))) {
                audioLang = new AudioLang();
                audioLang.langcode = curReq.mLangCode;
                audioLang.lang = curReq.mLang;
                audioLang.vid = curReq.mVid;
            }
        }
        return audioLang;
    }

    /**
     * When projection is idle or not a VIDTYPE play, languages come from the play info: its own
     * audioLangs list first, else the UPS audio languages, or null without play info. During a
     * VIDTYPE projection they come from the cached control info instead.
     */
    public static List<AudioLang> getAudioLangs(DlnaPlayInfo dlnaPlayInfo) {
        List<AudioLang> languages = null;
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.IDLE || DlnaPublic.DlnaPlayType.VIDTYPE != ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mPlayType) {
            if (dlnaPlayInfo == null) {
                return null;
            }
            if (dlnaPlayInfo.audioLangs != null) {
                return dlnaPlayInfo.audioLangs;
            }
            return getAudioLangList(dlnaPlayInfo.upsInfo);
        }
        languages = new ArrayList();
        ProjAudioInfo audioCtrlInfo = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCachedCtrl();
        if (!(audioCtrlInfo == null || audioCtrlInfo.audioLangs == null)) {
            for (Audiolang lang : (List<Audiolang>) audioCtrlInfo.audioLangs) {
                if (lang != null) {
                    AudioLang audioLang = new AudioLang();
                    audioLang.langcode = lang.langcode;
                    audioLang.lang = lang.lang;
                    audioLang.vid = lang.vid;
                    languages.add(audioLang);
                }
            }
        }
        if (languages.size() != 0) {
            return languages;
        }
        // With no cached languages, the list holds the single result of getProjAudioLang, which
        // can be null.
        languages.add(getProjAudioLang());
        return languages;
    }

    /**
     * Unlike getOpVideoInfo, this reads the sticky play_video request, which is the video last
     * asked to play rather than the one reported as loaded.
     */
    public static OPVideoInfo getPlayVideoInfo(PlayerContext playerContext) {
        OPVideoInfo opVideoInfo = null;
        if (playerContext != null) {
            Event ev = playerContext.getEventBus().getStickyEvent("kubus://player/request/play_video");
            opVideoInfo = ev != null && ev.data != null ? (OPVideoInfo) ev.data : null;
        }

        return opVideoInfo;
    }

    /**
     * True only when there are at least two episodes and the first one's stage string is shorter
     * than five characters. Example: stages "1" and "2" give true; a single episode always gives
     * false.
     */
    public static boolean isSeriesFirstStageShort(PlayerContext playerContext) {
        if (playerContext != null) {
            ArrayList<DlnaSeriesInfo> seriesInfos = DlnaSeriesInfo.getSeriesInfoList(playerContext);
            if (seriesInfos != null && seriesInfos.size() > 1) {
                String FIRST_STAGE = seriesInfos.get(0).stage;
                return FIRST_STAGE != null && FIRST_STAGE.length() < 5;
            }
        }
        return false;
    }

    /**
     * Sends the current series to the receiver as an episode list, posted on the main thread
     * through SeriesListEvent. This only happens during a VIDTYPE projection and when the player's
     * show id matches the projected show id, or that id is the literal "NULL". entity, when given,
     * also receives a videoId-to-title entry per episode sent.
     */
    public static void pushEpisodeList(PlayerContext playerContext, DlnaPlayInfo dlnaPlayInfo, HashMap<String, String> entity) {
        boolean isMultiScreen = false;
        String vid = "";
        Client client = null;
        if (!(((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.IDLE || DlnaApiBu.api().proj() == null)) {
            isMultiScreen = DlnaPublic.DlnaPlayType.VIDTYPE == ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mPlayType;
            // mShowId is compared against the player's showId below, so vid holds a show id
            // despite its name.
            vid = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mShowId;
            client = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mDev;
        }
        if (!isMultiScreen || playerContext == null) {
            return;
        }

        OPVideoInfo opVideoInfo = getPlayVideoInfo(playerContext);
        if (opVideoInfo == null || !("NULL".equals(vid) || vid.equals(opVideoInfo.showId))) {
            return;
        }

        ArrayList<DlnaSeriesInfo> seriesInfos = DlnaSeriesInfo.getSeriesInfoList(playerContext);
        if (seriesInfos != null) {
            int size = seriesInfos.size();
            List<DlnaPublic.EpisodeInfo> videoIdList = new ArrayList(size);

            for (int i = 0; i < size; i++) {

                DlnaSeriesInfo seriesInfo = seriesInfos.get(i);
                // Episodes without a video id or stage are left out of both the list and entity.
                if (seriesInfo != null && !(TextUtils.isEmpty(seriesInfo.videoId) || TextUtils.isEmpty(seriesInfo.stage))) {

                    if (entity != null) {
                        entity.put(seriesInfo.videoId, seriesInfo.title);
                    }

                    DlnaPublic.EpisodeInfo episodeInfo = new DlnaPublic.EpisodeInfo();
                    episodeInfo.title = seriesInfo.title;
                    episodeInfo.vid = seriesInfo.videoId;
                    episodeInfo.cornerMarkText = seriesInfo.markText;
                    episodeInfo.episode = seriesInfo.stage;

                    if (dlnaPlayInfo != null) {
                        episodeInfo.showId = dlnaPlayInfo.showId;
                    }
                    String cornerMarkType = "";
                    Map<String, Object> markData = seriesInfo.markData;
                    if (!(client == null || markData == null)) {
                        ModelDescriptionDetail descriptionDetail;
                        boolean isSvipCornerMark;
                        String code = "";
                        int curOTTVersionCode = -1;
                        // The receiver's version code is read from the version_code field of its
                        // model description. It stays -1 when that is missing or not all digits,
                        // which routes the episode to the older-receiver branch below.
                        if (!TextUtils.isEmpty(client.getModelDescription())) {
                            descriptionDetail = JSON.parseObject(client.getModelDescription(), ModelDescriptionDetail.class);
                            if (
                                    descriptionDetail != null) {
                                code = descriptionDetail.getVersion_code();
                                if (!(TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code))) {
                                    curOTTVersionCode = Integer.parseInt(code);
                                }
                            }
                        }

                        // The threshold comes from remote config "ott_ver_svip", is overridden by
                        // the debug system property when that is set, and falls back to 2121105000
                        // when empty or non-numeric. Digit strings beyond the int range make
                        // parseInt throw.
                        String verSupportAps = AppOCfg_multiscreen.getString("ott_ver_svip", "");
                        String debugOTTVer = DatabaseHelperLogger.getSystemProperty("debug.multiscreen.svip.ver", "");
                        if (!TextUtils.isEmpty(debugOTTVer)) {
                            verSupportAps = debugOTTVer;
                        }
                        if (TextUtils.isEmpty(verSupportAps) || !TextUtils.isDigitsOnly(verSupportAps)) {
                            verSupportAps = String.valueOf(2121105000);
                        }
                        int verSupport = Integer.parseInt(verSupportAps);

                        TLog.loge("DLNA", "DlnaUtils", "getOTTCornerMarkType curOTTVersionCode:" + curOTTVersionCode + ",verSupportAps:" + verSupport);
                        // Worked example: version 2121106000 against the default threshold takes
                        // this branch. An SVIP_COLORFUL mark then becomes "svip" with an iconfont
                        // or "svipbg" without one. At or below the threshold the same mark becomes
                        // "pay".
                        if (curOTTVersionCode > verSupport) {
                            isSvipCornerMark = false;
                            if ("SVIP_COLORFUL".equals((String) markData.get("color"))) {
                                isSvipCornerMark = true;
                            }
                            if (isSvipCornerMark) {
                                if (TextUtils.isEmpty((String) markData.get("iconfont"))) {
                                    cornerMarkType = "svipbg";
                                } else {
                                    cornerMarkType = "svip";
                                }
                            } else {
                                cornerMarkType = getMarkType(markData);
                            }
                        } else if ("SVIP_COLORFUL".equals((String) markData.get("color"))) {
                            cornerMarkType = "pay";
                        } else {
                            cornerMarkType = getMarkType(markData);
                        }
                    }
                    TLog.loge("DLNA", "DlnaUtils", "getOTTCornerMarkType cornerMarkType:" + cornerMarkType);
                    episodeInfo.cornerMarkType = cornerMarkType;
                    episodeInfo.markBgColor = seriesInfo.markBgColor;
                    episodeInfo.markData = seriesInfo.markData;
                    videoIdList.add(episodeInfo);
                }
            }
            DlnaProjMgr dlnaProjMgr = (DlnaProjMgr) DlnaApiBu.api().proj();
            // The list is handed to the projection manager on the main thread, so the event runs
            // after this method returns.
            MainThread.handler.post(new SeriesListEvent(dlnaProjMgr, videoIdList));
        }
    }

    /**
     * Maps the mark color "BLUE" to "normal", "GOLDEN" to "pay" and "RED" to "attribute". Any
     * other color, a non-string value or no color gives "". markData must be non-null.
     */
    public static String getMarkType(Map<String, Object> markData) {
        String cornerMarkType = "";
        if (markData.containsKey("color")) {
            Object colorObj = markData.get("color");
            if (colorObj instanceof String) {
                if ("BLUE".equals(colorObj)) {
                    cornerMarkType = "normal";
                } else if ("GOLDEN".equals(colorObj)) {
                    cornerMarkType = "pay";
                } else if ("RED".equals(colorObj)) {
                    cornerMarkType = "attribute";
                }
            }
        }
        return cornerMarkType;
    }

    /**
     * Maps an OPQuality code to its stream format name. Any code not listed, including HD's own,
     * gives "mp4hd".
     */
    public static String qualityToFormat(int quality) {
        String format = "mp4hd";
        if (quality == OPQuality.HD3.getCode()) {
            format = "mp4hd3";
        } else if (quality == OPQuality.HD2.getCode()) {
            format = "mp4hd2";
        } else if (quality == OPQuality.HD.getCode()) {
            format = "mp4hd";
        } else if (quality == OPQuality.SD.getCode()) {
            format = "flvhd";
        } else if (quality == OPQuality.HD3GP.getCode()) {
            format = "3gphd";
        }
        return format;
    }

    /**
     * Looks only at live quality info (LivePlayControl). Returns the first quality whose value
     * equals showQuality, or null when there is none or the info is of another kind.
     */
    public static Quality findQuality(OPVideoInfo opVideoInfo, int showQuality) {
        if (opVideoInfo == null || !(opVideoInfo.qualityInfo instanceof LivePlayControl)
                || ((LivePlayControl) opVideoInfo.qualityInfo).qualities == null) {
            return null;
        }
        for (Quality q : ((LivePlayControl) opVideoInfo.qualityInfo).qualities) {
            if (q.quality == showQuality) {
                return q;
            }
        }
        return null;
    }

    /**
     * Asks the player to play the next video by posting a play_next request whose "value" is
     * false. The projection is stopped only when a projection view is given.
     */
    public static void processNextProjection(PlayerContext mPlayerContext, DlnaProjView mDlnaProjView) {
        if (mPlayerContext != null) {
            Event requestEv = new Event("kubus://player/request/play_next");
            HashMap<String, Boolean> requestData = new HashMap<>();
            requestData.put("value", false);
            requestEv.data = requestData;
            mPlayerContext.getEventBus().post(requestEv);
        }

        if (mDlnaProjView != null) {
            ((DlnaProjMgr) DlnaApiBu.api().proj()).stopProj();
        }

        TLog.loge("DLNA", "DlnaUtils", "vod processNextProjection");
    }

    /**
     * Either route is enough to return true. One is the remote enable_h265 switch together with
     * h265 == 1 in the receiver's model description; the other is PlayerUtils.supportH265ByUpc for
     * the client. A null client gives false.
     */
    public static boolean supportsH265(Client client) {
        boolean suppotH265 = false;
        if (client != null) {
            ClientModelDesc clientModelDesc = getClientModelDesc(client);
            if (!(clientModelDesc == null || !((Orange) SupportApiBu.api().orange()).config().isEnable_h265() || 1 != clientModelDesc.h265)) {
                suppotH265 = true;
            }
            boolean supportH265UPC = PlayerUtils.supportH265ByUpc(client);
            if (!(suppotH265 || !supportH265UPC)) {
                suppotH265 = true;
            }
            TLog.loge("DLNA", "DlnaUtils", "supportH265ByUPC:" + supportH265UPC);
        }
        TLog.loge("DLNA", "DlnaUtils", "suppotH265:" + suppotH265);
        return suppotH265;
    }

    /**
     * Needs both the remote enable_support_vid switch and supportVidPlay == 1 in the receiver's
     * model description.
     */
    public static boolean supportsVidPlay(Client client) {
        boolean supportedVidPlay = false;
        if (client != null) {
            if (((Orange) SupportApiBu.api().orange()).config().isEnable_support_vid()) {
                ClientModelDesc modelDesc = getClientModelDesc(client);
                if (!(modelDesc == null || 1 != modelDesc.supportVidPlay)) {
                    supportedVidPlay = true;
                }
            }
        }
        return supportedVidPlay;
    }

    /**
     * Parses the receiver's model description JSON into ClientModelDesc. A blank description or a
     * parse exception gives null.
     */
    public static ClientModelDesc getClientModelDesc(Client client) {
        if (client != null) {
            String modelDesc = client.getModelDescription();
            TLog.loge("DLNA", "DlnaUtils", "ClientModelDesc:" + modelDesc);
            if (StringUtils.isValid(modelDesc)) {
                try {
                    return JSON.parseObject(modelDesc, ClientModelDesc.class);
                } catch (Exception e) {
                }

            }
        }
        return null;
    }

    /**
     * Same parsing as getClientModelDesc, but into ModelDescriptionDetail and logged through
     * AdapterForTLog.
     */
    public static ModelDescriptionDetail getModelDescriptionDetail(Client client) {
        if (client != null) {
            String modelDesc = client.getModelDescription();
            AdapterForTLog.loge("DlnaUtils", "ClientModelDesc:" + modelDesc);
            if (StringUtils.isValid(modelDesc)) {
                try {
                    return JSON.parseObject(modelDesc, ModelDescriptionDetail.class);
                } catch (Exception e) {
                }

            }
        }
        return null;
    }

    /**
     * True only for the fourteen HDR constants listed, with or without PW and HFR. Any other
     * quality, including null, gives false.
     */
    public static boolean isHdrQuality(OPQuality quality) {
        return quality == OPQuality.HD2_HDR || quality == OPQuality.HD_HDR || quality == OPQuality.SD_HDR
                || quality == OPQuality.HD3_HDR || quality == OPQuality.HD4K_HDR
                || quality == OPQuality.HD2_HDR_HFR || quality == OPQuality.HD3_HDR_HFR
                || quality == OPQuality.HD4K_HDR_HFR || quality == OPQuality.HD2_PW_HDR
                || quality == OPQuality.HD2_PW_HDR_HFR || quality == OPQuality.HD3_PW_HDR
                || quality == OPQuality.HD3_PW_HDR_HFR || quality == OPQuality.HD4K_PW_HDR
                || quality == OPQuality.HD4K_PW_HDR_HFR;
    }

    /**
     * Reports a malformed video id to analytics as a "tp_vid_error" event carrying device and
     * video details, and returns whether it did. A null client gives false; opVideoInfo and its
     * vid must be non-null otherwise.
     */
    public static boolean reportInvalidVid(OPVideoInfo opVideoInfo, Client client, String from) {
        if (client == null) {
            return false;
        }
        String videoId = opVideoInfo.vid;
        int count = videoId.length();
        int k = 0;
        if (videoId.startsWith("z")) {
            k = 1;
        }
        // a vid made of 20 hex digits (optionally prefixed with "z") is reported as an error
        boolean hexVid = true;

        // Example: "z" followed by 20 hex characters has length 21 and k = 1, so all 20 are
        // checked. A 20-character id containing 'g' stops the loop and is not reported.
        if (count - k == 20) {
            while (k < count) {
                char ch = videoId.charAt(k);
                if (!(ch < '0' || ch > '9')
                        || ((ch >= 'A' && ch <= 'F')
                        || (ch >= 'a' && ch <= 'f'))) {
                    k++;
                } else {
                    hexVid = false;
                    break;
                }
            }
        } else {
            hexVid = false;
        }
        if (hexVid) {
            Properties properties = new Properties();

            PropertiesUtils.putValues(properties,
                    "deviceName",
                    client.getName(),
                    "deviceManufacturer",
                    client.getManufacturer(),
                    "deviceModel",
                    client.getModel(),
                    "videoTitle",
                    opVideoInfo.title,
                    "videoId",
                    opVideoInfo.vid,
                    "from",
                    from,
                    "videoShowId",
                    opVideoInfo.showId
            );

            ((UtAnalyticsTracker) SupportApiBu.api().ut()).commitEvt("tp_vid_error", properties);
            TLog.loge("DLNA", "DlnaUtils", "vid error:" + opVideoInfo.vid);
            return true;
        }
        return false;
    }

    /** The projection was started by the auto-cast entry (its entry source is "auto_cast.tv"). */
    public static boolean isAutoProj(PlayerContext playerContext) {
        return "auto_cast.tv".equals(AppConfig.getInstance().entrySource);
    }

    /** A cooperating receiver is projected through the cooperation path (it takes the user info). */
    public static boolean needCooperateProj(Client client) {
        return client != null && client.isCooperateDev();
    }

    /**
     * Reads the sticky land_screen notification. A missing event or non-Boolean data counts as not
     * landscape. playerContext must be non-null.
     */
    public static boolean isLandScreen(PlayerContext playerContext) {
        Event ev = playerContext.getEventBus().getStickyEvent("kubus://player/notification/land_screen");
        boolean landScreen = false;
        if (ev != null && (ev.data instanceof Boolean)) {
            landScreen = ((Boolean) ev.data).booleanValue();
        }
        return landScreen;
    }

    /**
     * True only when multiscreen is initialised, the activity intent carries from_nowbar = true,
     * and the projection manager is PLAYING at that moment.
     */
    public static boolean isFromNowbar(PlayerContext playerContext) {
        boolean fromNowbar = false;
        if (playerContext != null && playerContext.getActivity() != null && MultiscreenEntry.initialized) {
            Intent intent = playerContext.getActivity().getIntent();
            if (intent != null && intent.getExtras() != null) {
                boolean isPlaying = ((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING;
                boolean mFromNowbar = intent.getExtras().getBoolean("from_nowbar", false);
                if (isPlaying && mFromNowbar) {
                    fromNowbar = true;
                }
                TLog.loge("DLNA", "DlnaUtils", "isPlaying:" + isPlaying + ",mFromNowbar:" + mFromNowbar + "finalFromNowbar:" + fromNowbar);
            }
        }
        return fromNowbar;
    }

    /**
     * Playback may continue when spPay is "true" or when there is no cast error. A null map always
     * gives false, and the trial type is only logged.
     */
    public static boolean canPlayContinue(HashMap<String, String> checkMap, CastError error) {
        boolean canPlayContinue = false;
        if (checkMap != null) {
            boolean isLimitVideo;
            boolean isTrial = "time".equals(checkMap.get("trialType"));
            if ("true".equals(checkMap.get("spPay"))) {
                isLimitVideo = true;
            } else {
                isLimitVideo = false;
            }
            if (isLimitVideo || error == null) {
                canPlayContinue = true;
            }
            TLog.loge("DLNA", "DlnaUtils", "canPlayContinue hashMap:" + checkMap.toString() + ",castError:" + error);
            TLog.loge("DLNA", "DlnaUtils", "canPlayContinue canPlayContinue:" + canPlayContinue + ",isTrial:" + isTrial + ",isLimitVideo:" + isLimitVideo);
        }
        return canPlayContinue;
    }

    /**
     * Without a player context or Android context the network is assumed connected and true is
     * returned.
     */
    public static boolean isNetworkConnected(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getContext() == null) {
            return true;
        }
        return NetworkUtils.isNetworkAvailable(playerContext.getContext().getApplicationContext());
    }

    /**
     * Requires the remote enable_h265_live switch and a decode value of exactly "H265" in the
     * receiver's detail. info must be non-null.
     */
    public static boolean supportsH265Live(ModelDescriptionDetail info) {
        boolean supportH265 = false;
        if (((Orange) SupportApiBu.api().orange()).config().enable_h265_live() && "H265".equals(info.getDecode())) {
            supportH265 = true;
        }

        AdapterForTLog.loge("DlnaUtils", "live supportH265:" + supportH265);
        return supportH265;
    }
}
