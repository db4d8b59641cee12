/*
 * Turns a parsed UpsInfo play response into a flat, string-keyed params map, sorted point lists,
 * and stream descriptions registered with MediaMap. fillParams copies show, session, metadata,
 * trace, ad-record, play-control and client-ability fields into params. parsePoints sorts the
 * metadata's points into before-film, middle, prompt and other lists, then stores the first two
 * lists in params. addStreamTypeEntries and the static addMediaEntry read each stream's stream_ext
 * attributes and register a quality, codec, HDR type and bit depth per content type. copyParamsTo
 * hands on only what earlier calls have already put into params.
 */
package app.player.playinfo;

import android.text.TextUtils;

import app.ad.model.AdMetaInfo;
import app.config.ConfigCenter;
import app.player.util4.AppUtils2;
import app.player.util4.DebugLog;
import lib.player.ups.model.MetaDataReader;
import lib.player.ups.model.PlayStart;
import lib.player.ups.model.RecordAdInfo;
import lib.player.ups.model.ShowInfo2;
import lib.player.ups.model.UpsInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.HdrType;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.axp.item.Quality;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UpsPlayInfoParser {

    /**
     * Set once at construction. getTailTime reads only this value, while fillParams and
     * addStreamTypeEntries read whatever UpsInfo they are passed.
     */
    public final UpsInfo playInfo;
    /**
     * These four lists are only appended to by parsePoints and nothing in this class clears them,
     * so each further parsePoints call adds its points again.
     */
    public final List<AdSegment> otherPoints = new ArrayList<>();
    public final List<AdMetaInfo> middleAds = new ArrayList<>();
    public final List<AdSegment> bfAds = new ArrayList<>();
    public final List<AdSegment> promptPoints = new ArrayList<>();
    /**
     * Values are mostly strings, but "middleAd" and "bfAd" hold the live lists and
     * "includeHistoryRecordAd" may map to null.
     */
    public final Map<String, Object> params = new HashMap<>();
    public String lang;
    /** The downloaded copy this play info was read from; null for an online play info. */
    public com.youku.service.download.DownloadInfo downloadInfo;

    public UpsPlayInfoParser(final UpsInfo pi) {
        this.playInfo = pi;
    }

    public abstract UpsInfo getPlayInfo();

    /**
     * Registers one language/content-type stream; a null metaData does nothing. Missing attributes
     * are not rejected: a non-numeric quality becomes Quality.UNKNOWN, an unrecognised colorspace
     * becomes NO_HDR, and 8 is passed as the default bit depth.
     */
    public static void addMediaEntry(final MetaDataReader metaData, final String lang, final String contentType) {
        if (null != metaData) {
            final String mediaType = metaData.getStreamExt(lang, contentType, "mediatype");
            final String codec = metaData.getStreamExt(lang, contentType, "codec");
            final String quality = metaData.getStreamExt(lang, contentType, "quality");
            final String colorSpace = metaData.getStreamExt(lang, contentType, "colorspace");
            final String bitDepth = metaData.getStreamExt(lang, contentType, "bitdepth");
            final String vr = metaData.getStreamExt(lang, contentType, "vr");
            final String audioEffect = metaData.getStreamExt(lang, contentType, "audioeffect");
            final String vip = metaData.getStreamExt(lang, contentType, "vip");

            // This emptiness test only guards a verbose-logging branch; registration below runs
            // whether or not attributes are missing.
            if (TextUtils.isEmpty(mediaType)
                    || TextUtils.isEmpty(codec) || TextUtils.isEmpty(quality) || TextUtils.isEmpty(colorSpace) || TextUtils
                    .isEmpty(bitDepth) || TextUtils.isEmpty(vr) || TextUtils.isEmpty(audioEffect) || TextUtils.isEmpty(vip)) {
                if (DebugLog.verbose) {

                }
            }


            final HdrType hdrType = parseHdrType(colorSpace);
            MediaMap.register(contentType, parseQuality(quality), Codec.getCodecByStrValue(codec), hdrType, AppUtils2.parseIntOrDefault(bitDepth, 8));
        }

    }

    /**
     * Each section has its own null guard, so a missing part of the response leaves its keys
     * absent instead of failing. Keys from earlier calls stay in params unless overwritten.
     */
    public void fillParams(final UpsInfo service) {
        boolean handleIt = false;
        if (service.getShowInfo() != null) {
            final ShowInfo2 showInfo = service.getShowInfo();
            this.params.put("showId", service.getShowInfo().encodeid);
            this.params.put("showName", service.getShowInfo().title);
            // Uses the large JPEG thumbnail when it is non-empty and falls back to the plain
            // thumbnail otherwise.
            this.params.put("showThumbUrl", !TextUtils.isEmpty(showInfo.show_thumburl_big_jpg) ?
                            showInfo.show_thumburl_big_jpg :
                            showInfo.show_thumburl);
            this.params.put("showVThumbUrl", showInfo.show_vthumburl_big_jpg);
            this.params.put("showVideoSeq", showInfo.stage);

            this.params.put("copyright", showInfo.copyright);
        }

        if (service.getPsInfo() != null) {
            final UpsInfo.PsidInfo ps_info = service.getPsInfo();
            this.params.put("psid", ps_info.psid);
            this.params.put("client_ts", ps_info.clientTs);// local time
            this.params.put("ups_ts", ps_info.ups_ts);//server time
            this.params.put("ups_client_netip", ps_info.ups_client_netip);//client ip
        }

        if (service.getMetaData() != null) {
            final MetaDataReader metaData = service.getMetaData();
            this.params.put("title", metaData.title);
            this.params.put("videoType", metaData.ctype);

            this.params.put("cmafVersion", metaData.cmafVersion);

            final String[] types = metaData.type;
            // For types ["a", "panorama"] this stores videoTypes "a,panorama," with a trailing
            // comma, has_a and has_panorama as "true", and isPanorama "1".
            if (null != types && types.length > 0) {
                final StringBuffer sb = new StringBuffer();
                for (final String type : types) {
                    sb.append(type).append(",");
                    this.params.put("has_" + type, "true");

                    if ("panorama".equals(type)) {
                        this.params.put("isPanorama", "1");
                    }
                }
                this.params.put("videoTypes", sb.toString());
            }
        }

        // Builds features the same way, so ["free_view", "x"] becomes "free_view,x,".
        final MetaDataReader n = service.getMetaData();
        if (null != n) {
            final String[] video_features = n.video_features;
            if (null != video_features && video_features.length > 0) {
                final StringBuffer sb = new StringBuffer();
                for (final String features : video_features) {
                    sb.append(features).append(",");
                }
                this.params.put("features", sb.toString());
            }
        }


        // The catch of Throwable means a failed serialisation only leaves psTrace unset and does
        // not stop the rest of fillParams.
        try {
            String psData = JSON.toJSONString(service.getPsTrace());
            // A null or empty serialisation is stored as an empty string; anything else is
            // URL-encoded.
            if (psData == null || psData.length() == 0) {
                psData = "";
            } else {
                try {
                    // UTF-8 is a charset every Java platform must support, so the inner catch only
                    // prints and keeps the unencoded text.
                    psData = URLEncoder.encode(psData, "UTF-8");
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            this.params.put("psTrace", psData);
        } catch (final Throwable t) {
            t.printStackTrace();
        }

        {
            final RecordAdInfo l = service.getRecordAdInfo();
            if (null != l) {
                // A false flag still writes the key, with a null value, overwriting any earlier
                // "1".
                this.params.put("includeHistoryRecordAd", !l.includeHistoryRecordAd ? null : "1");
            }
        }

        // dofDegradeMode is written only when play control is present and video_features contains
        // exactly "free_view".
        if (null != service.getPlayControl()) {
            handleIt = false;
            final MetaDataReader n2 = service.getMetaData();
            if (null != n2 && (null != n2.video_features)) {
                handleIt = Arrays.asList(n2.video_features).contains("free_view");
            }
            if (handleIt) {
                final String dof_degrade_mode = String.valueOf(service.getPlayControl().dof_degrade_mode);
                this.params.put("dofDegradeMode", dof_degrade_mode);
            }
        }

        if (null != service.getClientAbility()) {
            this.params.put("clientAbility", service.getClientAbility().toString());
        }
    }

    /**
     * Each point's start is parsed as a double and al as an int; a non-numeric value is logged
     * remotely and leaves that field at its default. A point with a non-empty cut_vid goes to
     * bfAds whatever its type; otherwise it is sorted by type, and points with an empty type are
     * dropped. Even with null metadata, the lists are still put into params.
     */
    public void parsePoints(final MetaDataReader n) {
        if (null != n && null != n.point) {
            for (final PlayStart point : n.point) {
                final AdSegment p = new AdSegment();
                try {
                    if (!TextUtils.isEmpty(point.start)) {
                        p.start = Double.parseDouble(point.start);
                    }
                } catch (final Exception e) {
                    RemoteLogger.log("YKPlayer-MelroVik", "upsPoints[i].start is not a number");
                }
                p.type = point.ctype;
                p.title = point.title;
                p.desc = point.desc;
                try {
                    if (!TextUtils.isEmpty(point.al)) {
                        p.order = Integer.parseInt(point.al);
                    }
                } catch (final Exception e) {
                    RemoteLogger.log("YKPlayer-MelroVik", "upsPoints[i].al is not a number");
                }
                // The assignment inside the test copies cut_vid onto every point before checking
                // it, so cutVid is set even on points sorted elsewhere.
                if (!TextUtils.isEmpty(p.cutVid = point.cut_vid)) {
                    this.bfAds.add(p);
                } else if (!TextUtils.isEmpty(p.type)) {
                    if ("standard".equals(p.type)) {
                        // A "standard" point is re-expressed as AdMetaInfo: start goes to ratio,
                        // type to url, title to fileName and desc to md5.
                        final AdMetaInfo ad = new AdMetaInfo();
                        ad.ratio = (p.start);
                        ad.url = (p.type);
                        ad.fileName = (p.title);
                        ad.md5 = (p.desc);
                        this.middleAds.add(ad);
                    } else if ("prompt_tips".equals(p.type)
                            || "free_view".equals(p.type)) {
                        this.promptPoints.add(p);
                    } else {
                        this.otherPoints.add(p);
                    }
                }
            }
        }

        // The list objects themselves are stored, so points added by later calls show up through
        // params too.
        this.params.put("middleAd", this.middleAds);
        this.params.put("bfAd", this.bfAds);
    }

    /**
     * Registers every stream type listed in the play info's stream_ext with {@link MediaMap}.
     *
     * @param info the play info to read the stream types from
     */
    public void addStreamTypeEntries(final UpsInfo info) {
        // add stream type.
        if (!"1".equals(ConfigCenter.getInstance().getConfig("ups_player_config", "enable_ups_stream_type", "1"))) {
            if (DebugLog.verbose) {
            }
            return;
        }

        // Registration also requires play control to be present and to report supportsStreamType;
        // otherwise the method returns early.
        if (info.getPlayControl() != null) {
            if (info.getPlayControl().supportsStreamType()) {} else {
                if (DebugLog.verbose) {
                }
                return;
            }
        } else {
            if (DebugLog.verbose) {
            }
            return;
        }

        final long s = System.currentTimeMillis();
        // add it to MediaMap
        final UpsInfo pi = info;
        final MetaDataReader metaData = pi.getMetaData();
        if (metaData != null) {
            final Map<String, List<String>> all_data = metaData.getStreamTypes();
            if (all_data != null) {
                all_data.size();
            }

            if (DebugLog.verbose) {
            }


            // getStreamTypes maps each language to its list of content types; every pair found is
            // considered for registration.
            for (final String lang : all_data.keySet()) {
                final List<String> value = all_data.get(lang);
                if (value != null) {
                    value.size();
                }

                if (DebugLog.verbose) {
                }


                for (final String contentType : value) {

                    // Empty content-type entries are skipped.
                    if (TextUtils.isEmpty(contentType)) {
                        if (DebugLog.verbose) {
                        }
                        continue;
                    }

                    // A pair is registered only when stream_ext holds a JSON object at
                    // [lang][contentType]. Listed pairs without that object are skipped rather
                    // than registered with defaults.
                    boolean bContainsKey = false;
                    if (null != contentType && null != lang) {
                        if (metaData.stream_ext != null) {
                            final JSONObject langData = metaData.stream_ext.getJSONObject(lang);
                            if (langData != null) {
                                final JSONObject streamData = langData.getJSONObject(contentType);
                                if (streamData != null) {
                                    bContainsKey = true;
                                }
                            }
                        }
                    }

                    if (!bContainsKey) {
                        if (DebugLog.verbose) {

                        }
                        continue;
                    }

                    final String mediaType = metaData.getStreamExt(lang, contentType, "mediatype");
                    final String codec = metaData.getStreamExt(lang, contentType, "codec");
                    final String quality = metaData.getStreamExt(lang, contentType, "quality");
                    final String colorSpace = metaData.getStreamExt(lang, contentType, "colorspace");
                    final String bitDepth = metaData.getStreamExt(lang, contentType, "bitdepth");
                    final String vr = metaData.getStreamExt(lang, contentType, "vr");
                    final String audioEffect = metaData.getStreamExt(lang, contentType, "audioeffect");
                    final String vip = metaData.getStreamExt(lang, contentType, "vip");
                    final String clarity_title = metaData.getStreamExt(lang, contentType, "clarity_title");

                    if (TextUtils.isEmpty(mediaType)
                            || TextUtils.isEmpty(codec) || TextUtils.isEmpty(quality) || TextUtils
                            .isEmpty(colorSpace) || TextUtils.isEmpty(bitDepth) || TextUtils.isEmpty(vr) || TextUtils.isEmpty(
                            audioEffect) || TextUtils.isEmpty(vip)) {
                        if (DebugLog.verbose) {

                        }
                    }

                    final HdrType hdrType = parseHdrType(colorSpace);
                    // Unlike addMediaEntry, this path also applies the stream's clarity_title to
                    // the parsed Quality before registering.
                    parseQuality(quality).setTitleForUps(clarity_title);
                    MediaMap.register(contentType, parseQuality(quality), Codec.getCodecByStrValue(codec), hdrType, AppUtils2.parseIntOrDefault(bitDepth, 8));
                }
            }

        }

        final long e = System.currentTimeMillis();
        if (DebugLog.verbose) {

        }
    }

    /**
     * Copies entries into the caller's map, overwriting keys it already has. The list values are
     * shared, not duplicated.
     */
    public void copyParamsTo(final Map<String, Object> _p) {
        for (final Map.Entry<String, Object> entry : this.params.entrySet()) {
            _p.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the metadata's tail value as an int, for example "90" gives 90. A missing play info
     * or metadata, an empty tail, or a non-numeric tail such as "abc" gives 0, the last after
     * printing the stack trace.
     */
    public int getTailTime() {
        if (this.playInfo != null) {
            final MetaDataReader playListInfo = this.playInfo.getMetaData();
            if (playListInfo != null) {
                final String tail_time = playListInfo.tail;
                if (!TextUtils.isEmpty(tail_time)) {
                    try {
                        return Integer.parseInt(tail_time);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return 0;
    }

    /**
     * Any exception, whether from a null or non-numeric string or from the lookup itself, yields
     * Quality.UNKNOWN. "3", for example, is looked up as UPS code 3.
     */
    public static Quality parseQuality(final String qualityStr) {
        try {
            return Quality.getQualityByUpsCode(Integer.parseInt(qualityStr));
        } catch (final Exception e) {
            return Quality.UNKNOWN;
        }
    }

    /**
     * Matching ignores case: "_sdr" gives YK_HDR, "_pwsdr" gives PW_HDR and "_hdr" gives HDR_10.
     * Anything else, null included, gives NO_HDR.
     */
    public static HdrType parseHdrType(final String colorSpace) {
        HdrType hdrType = HdrType.NO_HDR;
        if ("_sdr".equalsIgnoreCase(colorSpace)) {
            hdrType = HdrType.YK_HDR;
        } else if ("_pwsdr".equalsIgnoreCase(colorSpace)) {
            hdrType = HdrType.PW_HDR;
        } else if ("_hdr".equalsIgnoreCase(colorSpace)) {
            hdrType = HdrType.HDR_10;
        }
        return hdrType;
    }
}
