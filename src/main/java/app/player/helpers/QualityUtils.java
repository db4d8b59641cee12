package app.player.helpers;

import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.player.data.VideoUrlInfo;

/**
 * The player's quality types and what they are called: the definition of each type (key, title,
 * name and short name, in display order), and the checks of which qualities a video has.
 * Types: 0 super (720p), 1 high, 2 standard, 3 adaptive, 4 1080p, 5 data saving, 6 4K, 99 Dolby,
 * 10/14/16 HDR 720p/1080p/4K, 20/24/26 the same at 50 fps, 57 high frame rate 1080p.
 */
public final class QualityUtils {

    /** Quality types from best to worst, the order the lists show them in. */
    public static final int[] qualityCodes = {99, 26, 16, 24, 14, 20, 10, 57, 6, 4, 0, 1, 2, 5, 3};

    /** The definition of each quality type, in qualityCodes order. */
    public static final Map<Integer, StreamInfo> streamInfoMap = new LinkedHashMap<>();

    /** The HDR types and the plain type each falls back to. */
    private static final int[][] HDR_FALLBACK = {{26, 6}, {16, 6}, {24, 4}, {14, 4}, {20, 0}, {10, 0}};

    static {
        define(99, "dobly", "杜比视界", "杜比", "杜比");
        define(26, "hdr4k_50", "4K HDR 50帧", "4K HDR", "HDR");
        define(16, "hdr4k", "4K HDR", "4K HDR", "HDR");
        define(24, "hdr1080_50", "1080P HDR 50帧", "1080P HDR", "HDR");
        define(14, "hdr1080", "1080P HDR", "1080P HDR", "HDR");
        define(20, "hdr720_50", "720P HDR 50帧", "720P HDR", "HDR");
        define(10, "hdr720", "720P HDR", "720P HDR", "HDR");
        define(57, "zhenxiang", "帧享 1080P", "帧享", "帧享");
        define(6, "4k", "4K", "4K", "4K");
        define(4, "1080", "蓝光 1080P", "1080P", "蓝光");
        define(0, "chaoqing", "超清 720P", "超清", "超清");
        define(1, "gaoqing", "高清 540P", "高清", "高清");
        define(2, "biaoqing", "标清 360P", "标清", "标清");
        define(5, "shengliu", "省流", "省流", "省流");
        define(3, "zidong", "自动", "自动", "自动");
    }

    private QualityUtils() {
    }

    private static void define(int code, String key, String title, String name, String shortName) {
        StreamInfo info = new StreamInfo(code, title, name, shortName, key, streamInfoMap.size());
        info.tag = key;
        streamInfoMap.put(code, info);
    }

    /**
     * The key of a quality type ("1080", "chaoqing" ...), the type as text when unknown.
     */
    public static String qualityKey(int code) {
        StreamInfo info = streamInfoMap.get(code);
        return info != null ? info.tag : String.valueOf(code);
    }

    public static String getStreamKey(int code) {
        return qualityKey(code);
    }

    public static StreamInfo findStreamInfo(int code) {
        return streamInfoMap.get(code);
    }

    public static StreamInfo getStreamByCode(int code) {
        return streamInfoMap.get(code);
    }

    /**
     * The name of a quality type ("超清" ...), "" when unknown.
     */
    public static String getQualityName(int code) {
        StreamInfo info = streamInfoMap.get(code);
        return info != null ? info.name : "";
    }

    public static String codeToName(int code) {
        return getQualityName(code);
    }

    public static String qualityToLabel(int code) {
        return getQualityName(code);
    }

    public static String getFormatName(int code) {
        return getQualityName(code);
    }

    /**
     * The long title of a quality type ("蓝光 1080P" ...), "" when unknown.
     */
    public static String getQualityTitle(int code) {
        StreamInfo info = streamInfoMap.get(code);
        return info != null ? info.title : "";
    }

    public static String getQualityText(int code) {
        return getQualityTitle(code);
    }

    /**
     * The quality type named name (a name, short name or key), -1 when none.
     */
    public static int nameToCode(String name) {
        if (name == null) {
            return -1;
        }
        for (StreamInfo info : streamInfoMap.values()) {
            if (name.equals(info.name) || name.equals(info.shortName) || name.equals(info.tag) || name.equals(info.title)) {
                return info.code;
            }
        }
        return -1;
    }

    public static int getQualityType(String name) {
        return nameToCode(name);
    }

    /**
     * Positive when quality a is better than b, negative when worse, 0 when the same or either is
     * unknown.
     */
    public static int compareQuality(int a, int b) {
        int ia = rank(a);
        int ib = rank(b);
        if (ia < 0 || ib < 0) {
            return 0;
        }
        return Integer.compare(ib, ia);
    }

    public static int compare(int a, int b) {
        return compareQuality(a, b);
    }

    private static int rank(int code) {
        for (int i = 0; i < qualityCodes.length; i++) {
            if (qualityCodes[i] == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the play info lists the feature code among the video's features
     * (video_features, e.g. "9").
     */
    public static boolean supportsFeature(SdkVideoInfo info, int feature) {
        lib.player.ups.model.UpsInfo ups = info != null ? info.getActiveUpsResult() : null;
        String[] features = ups != null && ups.getVideo() != null ? ups.getVideo().video_features : null;
        if (features != null) {
            String code = String.valueOf(feature);
            for (String f : features) {
                if (code.equals(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the video has a stream of quality code.
     */
    public static boolean hasStream(SdkVideoInfo info, int code) {
        return info != null && info.getBitStreams() != null && info.findStream(code, null) != null;
    }

    /**
     * The definitions of the qualities the video has, best first.
     */
    public static List<StreamInfo> buildStreamList(VideoUrlInfo urlInfo) {
        List<StreamInfo> list = new ArrayList<>();
        SdkVideoInfo info = urlInfo != null ? urlInfo.videoInfo : null;
        for (int code : qualityCodes) {
            if (hasStream(info, code)) {
                list.add(streamInfoMap.get(code));
            }
        }
        return list;
    }

    public static List<StreamInfo> getStreamInfoList(VideoUrlInfo urlInfo) {
        return buildStreamList(urlInfo);
    }

    public static List<StreamInfo> getQualityList(VideoUrlInfo urlInfo) {
        return buildStreamList(urlInfo);
    }

    /**
     * The names of the qualities the video has, best first.
     */
    public static List<String> getQualityNames(VideoUrlInfo urlInfo) {
        List<String> names = new ArrayList<>();
        for (StreamInfo info : buildStreamList(urlInfo)) {
            names.add(info.name);
        }
        return names;
    }

    /**
     * The index in list of the quality the video plays now, -1 when not in it.
     */
    public static int findSelectedIndex(List<StreamInfo> list, SdkVideoInfo info) {
        if (list == null || info == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).code == info.currentStreamType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The plain quality an HDR quality falls back to; other qualities stay.
     */
    public static int findNonHdrQuality(SdkVideoInfo info, int code) {
        for (int[] pair : HDR_FALLBACK) {
            if (pair[0] == code) {
                return hasStream(info, pair[1]) ? pair[1] : findAlternativeStream(info, pair[1]);
            }
        }
        return code;
    }

    /**
     * The best quality the video has that is not better than code; code itself when the video
     * has none below it.
     */
    public static int findAlternativeStream(SdkVideoInfo info, int code) {
        int from = rank(code);
        if (from < 0) {
            return code;
        }
        for (int i = from + 1; i < qualityCodes.length; i++) {
            if (hasStream(info, qualityCodes[i])) {
                return qualityCodes[i];
            }
        }
        return code;
    }

    /**
     * The quality to use when code can't be played: the best other quality the video has, else
     * standard (2).
     */
    public static int getFallbackQuality(SdkVideoInfo info, int code) {
        int alternative = findAlternativeStream(info, code);
        return alternative != code ? alternative : 2;
    }

    /**
     * The name of the quality the video has for stream type code, "" when it has none.
     */
    public static String getQualityName(VideoUrlInfo urlInfo, int code) {
        return hasStream(urlInfo != null ? urlInfo.videoInfo : null, code) ? getQualityName(code) : "";
    }

    public static String getStreamTypeName(VideoUrlInfo urlInfo, int code) {
        return getQualityName(urlInfo, code);
    }

    /**
     * The text shown for the adaptive quality playing stream type code: "自动 " and its name.
     */
    public static String getStreamDesc(VideoUrlInfo urlInfo, int code) {
        String name = getQualityName(urlInfo, code);
        return name.isEmpty() ? "" : getQualityName(3) + " " + name;
    }

    public static String getAutoRealQualityName(int code) {
        return getQualityName(code);
    }

}
