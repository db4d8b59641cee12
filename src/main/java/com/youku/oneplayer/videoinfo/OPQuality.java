package com.youku.oneplayer.videoinfo;

/**
 * A stream's definition as the player reports it, with the number it has in play requests and
 * in the video info (AUTO is -1, Dolby audio 99).
 */
public enum OPQuality {
    UNKNOWN(-2, "未知", "未知"),
    AUTO(-1, "自动", "自动"),
    HD3(0, "蓝光 1080P", "蓝光"),
    HD2(1, "超清 720P", "超清"),
    HD(2, "高清 540P", "高清"),
    SD(3, "标清 360P", "标清"),
    HD4K(4, "4K", "4K"),
    HD3GP(5, "省流", "省流"),
    SOUND(9, "音频", "音频"),
    HD3_HBR(14, "帧享 1080P", "帧享"),
    SD_HDR(20, "标清 HDR", "HDR"),
    HD_HDR(21, "高清 HDR", "HDR"),
    HD2_HDR(22, "超清 HDR", "HDR"),
    HD3_HDR(23, "蓝光 HDR", "HDR"),
    HD4K_HDR(24, "4K HDR", "HDR"),
    HD2_HDR_HFR(32, "超清 HDR 高帧率", "HDR"),
    HD3_HDR_HFR(33, "蓝光 HDR 高帧率", "HDR"),
    HD4K_HDR_HFR(34, "4K HDR 高帧率", "HDR"),
    HD2_PW_HDR(42, "超清 臻彩HDR", "臻彩"),
    HD3_PW_HDR(43, "蓝光 臻彩HDR", "臻彩"),
    HD4K_PW_HDR(44, "4K 臻彩HDR", "臻彩"),
    HD2_PW_HDR_HFR(52, "超清 臻彩HDR 高帧率", "臻彩"),
    HD3_PW_HDR_HFR(53, "蓝光 臻彩HDR 高帧率", "臻彩"),
    HD4K_PW_HDR_HFR(54, "4K 臻彩HDR 高帧率", "臻彩"),
    DOLBY(99, "杜比音效", "杜比");

    private final int code;
    private final String description;
    private final String liveText;

    OPQuality(int code, String description, String liveText) {
        this.code = code;
        this.description = description;
        this.liveText = liveText;
    }

    /** The name shown in the definition menu. */
    public String getDescription() {
        return description;
    }

    /** The short name shown for live streams. */
    public String getLiveText() {
        return liveText;
    }

    public int getCode() {
        return code;
    }

    /** Values the streams of this quality last reported (e.g. their extras), by key. */
    public final java.util.Map<String, String> extras = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps a value under the key; a null value removes the key. */
    public void putString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    /** The quality with this number, UNKNOWN for a number no quality has. */
    public static OPQuality getQualityByValue(int value) {
        for (OPQuality quality : values()) {
            if (quality.code == value) {
                return quality;
            }
        }
        return UNKNOWN;
    }
}
