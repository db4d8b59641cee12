package com.youku.playerservice.axp.item;

import com.youku.oneplayer.videoinfo.OPQuality;

/**
 * A stream definition of the player engine. Its code is the definition number of play requests
 * and play info (the same as {@link OPQuality}'s); live streams and adaptive bit-rate number
 * their definitions themselves.
 */
public enum Quality {
    UNKNOWN(OPQuality.UNKNOWN),
    AUTO(OPQuality.AUTO),
    SD(OPQuality.SD),
    HD(OPQuality.HD),
    HD2(OPQuality.HD2),
    HD3(OPQuality.HD3),
    HD3GP(OPQuality.HD3GP),
    HD4K(OPQuality.HD4K),
    HD3_HBR(OPQuality.HD3_HBR),
    HD2_HDR(OPQuality.HD2_HDR),
    HD3_HDR(OPQuality.HD3_HDR),
    HD2_HDR_HFR(OPQuality.HD2_HDR_HFR),
    HD3_HDR_HFR(OPQuality.HD3_HDR_HFR),
    HD2_PW_HDR(OPQuality.HD2_PW_HDR),
    HD3_PW_HDR(OPQuality.HD3_PW_HDR),
    HD2_PW_HDR_HFR(OPQuality.HD2_PW_HDR_HFR),
    HD3_PW_HDR_HFR(OPQuality.HD3_PW_HDR_HFR),
    SOUND(OPQuality.SOUND),
    DOLBY(OPQuality.DOLBY);

    /** Live definitions from lowest to highest, as numbered by live play info. */
    private static final Quality[] LIVE = {SD, HD, HD2, HD3, HD4K};
    /** Adaptive bit-rate definitions: 0 lets the engine choose, then from highest to lowest. */
    private static final Quality[] ABR = {AUTO, HD4K, HD3, HD2, HD, SD};

    private final OPQuality quality;
    /** The name the play info gives this definition (clarity_title); null when it gives none. */
    private String upsTitle;

    Quality(OPQuality quality) {
        this.quality = quality;
    }

    public int getCode() {
        return quality.getCode();
    }

    public String getDescription() {
        return upsTitle != null && !upsTitle.isEmpty() ? upsTitle : quality.getDescription();
    }

    /** Names this definition as the play info does; an empty title keeps the built-in name. */
    public void setTitleForUps(String title) {
        this.upsTitle = title;
    }

    /** This definition's number among live definitions, -1 when live streams lack it. */
    public int getLiveCode() {
        return indexIn(LIVE);
    }

    /** This definition's adaptive bit-rate number, -1 when adaptive bit-rate lacks it. */
    public int getAbr() {
        return indexIn(ABR);
    }

    private int indexIn(Quality[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] == this) {
                return i;
            }
        }
        return -1;
    }

    public static Quality getQualityByCode(int code) {
        for (Quality q : values()) {
            if (q.getCode() == code) {
                return q;
            }
        }
        return UNKNOWN;
    }

    public static Quality getQualityByUpsCode(int upsCode) {
        return getQualityByCode(upsCode);
    }

    public static Quality getQualityByLiveCode(int liveCode) {
        return liveCode >= 0 && liveCode < LIVE.length ? LIVE[liveCode] : UNKNOWN;
    }

    public static Quality getQualityByAbrCode(int abrCode) {
        return abrCode >= 0 && abrCode < ABR.length ? ABR[abrCode] : UNKNOWN;
    }
}
