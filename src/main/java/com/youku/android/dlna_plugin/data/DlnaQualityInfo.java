/*
 * Describes one playback definition for DLNA projection by pairing an OPQuality code with a
 * display label and a short OTT string such as "720P", and provides static converters among those
 * three forms. Instances come from the two getDlnaQuality factories, which return null for
 * UNKNOWN, or from the constructors. The four-argument constructor marks the entry non-live, and
 * the five-argument one marks it live and records the VIP flag. containPlayStream and
 * getOTTDefList read the definition list cached by DlnaProjMgr to tell which OTT strings are
 * available.
 */
package com.youku.android.dlna_plugin.data;

import app.common.helpers.MiscUtils;
import lib.helper.biz.support.api.ProjAudioInfo;

import com.youku.oneplayer.videoinfo.OPQuality;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.io.Serializable;
import java.util.ArrayList;

public class DlnaQualityInfo implements Serializable {
    public static final String DLNA_DEF_4K = "极清 4K";
    public static final String DLNA_DEF_1080P = "1080p";
    public static final String DLNA_DEF_HBR = "帧享影音";
    public static final String DLNA_DEF_720P = "超清 720P";
    public static final String DLNA_DEF_540P = "高清 540P";
    public static final String DLNA_DEF_360P = "标清 360P";

    private int quality;
    private String name;
    private boolean onlyCibn;
    private String ottName;
    private boolean isLive;
    private boolean vipQuality;

    /**
     * Maps the OTT string to a quality and keeps the given string as ottName. Matching is exact
     * and case-sensitive, so "720P" yields HD2 with label DLNA_DEF_720P, while "720p" or null
     * yields null.
     */
    public static DlnaQualityInfo getDlnaQuality(String str) {
        final OPQuality def = convert2Int(str);
        if (def != OPQuality.UNKNOWN) {
            final String name = getDefinitionNameByQuality(def);
            return new DlnaQualityInfo(def.getCode(), name, str, false);
        } else {
            return null;
        }
    }

    /**
     * Derives the OTT string from the quality, so the result round-trips through convert2Int. Only
     * UNKNOWN yields null; any other code without a converter case gets an empty label and an
     * empty OTT string.
     */
    public static DlnaQualityInfo getDlnaQuality(OPQuality def) {
        if (def != OPQuality.UNKNOWN) {
            final String ottName = convert2OTTStr(def);
            final String name = getDefinitionNameByQuality(def);
            return new DlnaQualityInfo(def.getCode(), name, ottName, false);
        } else {
            return null;
        }
    }

    /**
     * True only when the projection manager exists, has cached control info with a non-null
     * definition list, and that list holds the OTT string for the given quality; for example, HD3
     * is looked up as "1080P".
     */
    public static boolean containPlayStream(OPQuality opQuality) {
        boolean containStream = false;
        ProjAudioInfo info = null;
        if (DlnaApiBu.api().proj() != null) {
            info = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCachedCtrl();
            if (info != null && info.defList != null) {
                containStream = info.defList.contains(DlnaQualityInfo.convert2OTTStr(opQuality));
            }
        }
        return containStream;
    }

    /**
     * Returns the cached list object itself, or null when there is no projection manager, no
     * cached info, or the info has no list.
     */
    public static ArrayList<String> getOTTDefList() {
        ProjAudioInfo info = null;
        if (DlnaApiBu.api().proj() != null) {
            info = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCachedCtrl();
            if (info != null) {
                return info.defList;
            }
        }
        return null;
    }

    /**
     * Qualities without a case here, including UNKNOWN, get an empty label, and a null argument
     * throws NullPointerException from the enum switch.
     */
    public static String getDefinitionNameByQuality(OPQuality code) {
        switch (code) {
            case SD:
                return DLNA_DEF_360P;
            case HD:
                return DLNA_DEF_540P;
            case HD2:
                return DLNA_DEF_720P;
            case HD3:
                return DLNA_DEF_1080P;
            case HD3_HBR:
                return DLNA_DEF_HBR;
            case HD4K:
                return DLNA_DEF_4K;
        }
        return "";
    }

    /**
     * Inverse of convert2OTTStr for the six known strings; anything else, including null, stays
     * UNKNOWN.
     */
    public static OPQuality convert2Int(String ottName) {
        OPQuality quality = OPQuality.UNKNOWN;
        if ("360P".equals(ottName)) {
            quality = OPQuality.SD;
        } else if ("540P".equals(ottName)) {
            quality = OPQuality.HD;
        } else if ("720P".equals(ottName)) {
            quality = OPQuality.HD2;
        } else if ("1080P".equals(ottName)) {
            quality = OPQuality.HD3;
        } else if ("4K".equals(ottName)) {
            quality = OPQuality.HD4K;
        } else if ("hbr".equals(ottName)) {
            quality = OPQuality.HD3_HBR;
        }
        return quality;
    }

    public static String convert2OTTStr(OPQuality q) {
        switch (q) {
            case SD: return "360P";
            case HD: return "540P";
            case HD2: return "720P";
            case HD3: return "1080P";
            case HD4K: return "4K";
            case HD3_HBR: return "hbr";
        }
        return "";
    }

    /**
     * Inverse of getDefinitionNameByQuality, matching the display label exactly. Unknown labels
     * give UNKNOWN, and a null name throws NullPointerException because a String switch calls
     * hashCode.
     */
    public static OPQuality getOpQualityByName(String name) {
        OPQuality q = OPQuality.UNKNOWN;
        switch (name) {
            case DLNA_DEF_360P:
                q = OPQuality.SD;
                break;
            case DLNA_DEF_540P:
                q = OPQuality.HD;
                break;
            case DLNA_DEF_720P:
                q = OPQuality.HD2;
                break;
            case DLNA_DEF_1080P:
                q = OPQuality.HD3;
                break;
            case DLNA_DEF_4K:
                q = OPQuality.HD4K;
                break;
            case DLNA_DEF_HBR:
                q = OPQuality.HD3_HBR;
                break;
        }
        return q;
    }

    public boolean isVipQuality() {
        return vipQuality;
    }

    public void setVipQuality(boolean vipQuality) {
    }

    public boolean isLive() {
        return isLive;
    }

    public DlnaQualityInfo(int quality, String name, String ottPlayStr, boolean isOnlyCibn) {
        this.quality = quality;
        this.name = name;
        this.onlyCibn = isOnlyCibn;
        this.ottName = ottPlayStr;
        this.isLive = false;
    }

    /**
     * Live variant: it sets isLive true and stores the VIP flag, which the four-argument
     * constructor leaves false.
     */
    public DlnaQualityInfo(int quality, String name, String ottPlayStr, boolean isOnlyCibn, boolean isVipQuality) {
        this.quality = quality;
        this.name = name;
        this.onlyCibn = isOnlyCibn;
        this.ottName = ottPlayStr;
        this.vipQuality = isVipQuality;
        this.isLive = true;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnlyCibn() {
        return onlyCibn;
    }

    public void setOnlyCibn(boolean onlyCibn) {
        this.onlyCibn = onlyCibn;
    }

    public String getOttName() {
        return ottName;
    }

    public void setOttName(String ottName) {
        this.ottName = ottName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = MiscUtils.newBuilder("quality:");
        sb.append(quality);
        sb.append(",name:").append(name);
        sb.append(",onlyCibn:").append(onlyCibn);
        sb.append(",ottName:").append(ottName);
        sb.append(",vipQuality:").append(vipQuality);
        sb.append(",isLive:").append(isLive);
        return sb.toString();
    }
}
