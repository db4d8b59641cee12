/*
 * Turns quality data from two sources, live-service Quality beans and player BitStreamInfo
 * streams, into one serializable display model, and maps player quality codes to fixed titles and
 * subtitles. For beans, each element is converted once for its text and flags, and separately
 * mapped to a player Quality that ObjectConvert turns into the OPQuality. For streams, the quality
 * comes from the stream, and the text, code, sr and member flag come from its extras map. Static
 * predicates classify an OPQuality as adaptive, HBR or VIP, and the converters use them.
 */
package com.youku.live.dago.oneplayback.player.plugins.quality;

import android.text.TextUtils;

import core.lib.engine.info.BitStreamInfo;

import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.axp.item.Quality;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class LiveQualityInfo implements Serializable {
    /**
     * Values for the qualityInfo field; the bean converter sets LIVE and nothing here sets VOD.
     */
    public static final int VOD = 1;
    public static final int LIVE = 0;

    public int qualityInfo = LIVE;   //0 直播，1 回看画质icon
    public String title = null;  //清晰度信息，例如：高清
    public String subtitle = null;    //清晰度信息，例如：高清
    public boolean memberQuality = false;       //清晰度是否会员清晰度

    public boolean isVip = false;
    public boolean isAbr = false;
    //HBR标识，为true时hbr clarity生效
    public boolean isHbr = false;
    //帧率，支持50帧显示
    public boolean fps50 = false;
    //帧率，支持120帧显示
    public boolean fps120 = false;

    /**
     * Both conversion paths set this; opQualityStream is filled only by the BitStreamInfo path.
     */
    public OPQuality opQuality;
    public BitStreamInfo opQualityStream;  // 注意，这个字段可能为null
    public int code = 0;
    public String sr;



    public static List<LiveQualityInfo> convertFrom(List<com.youku.android.liveservice.bean.Quality> qualityList){
        return convertFrom(qualityList, null);
    }
    /**
     * Appends to the given list, or to a new LinkedList when it is null, and returns that list.
     * Null elements are skipped, and qualityList itself must be non-null for the loop.
     */
    public static List<LiveQualityInfo> convertFrom(List<com.youku.android.liveservice.bean.Quality> qualityList, List<LiveQualityInfo> qualities){
        if(qualities == null) qualities = new LinkedList<>();
        for (com.youku.android.liveservice.bean.Quality selection : qualityList) {
            if(selection != null) {
                LiveQualityInfo qualityInfo = convertFrom(selection);
                Quality livingQuality = convert(selection);
                qualityInfo.opQuality = ObjectConvert.toOPQuality(livingQuality);
                qualities.add(qualityInfo);
            }
        }
        return qualities;
    }

    private static Quality convert(com.youku.android.liveservice.bean.Quality selection) {
        // Abr wins over hbr, which wins over the live code; e.g. a bean with abr 1 and hbr 1 maps
        // to AUTO, and one with neither is looked up by its quality value.
        return selection.bizSwitch != null && selection.bizSwitch.abr == 1 ?
                Quality.AUTO :
                selection.hbr == 1 ?
                        Quality.HD3_HBR :
                        Quality.getQualityByLiveCode(selection.quality);
    }

    /**
     * Returns null for a null bean. isVip and fps120 stay false, and without bizSwitch the member,
     * fps50 and abr flags stay false too.
     */
    public static LiveQualityInfo convertFrom(com.youku.android.liveservice.bean.Quality selection) {
        if(selection == null) return null;
        LiveQualityInfo qualityInfo = new LiveQualityInfo();
        qualityInfo.qualityInfo = LIVE;
        qualityInfo.isHbr = selection.hbr == 1;

        if (selection.bizSwitch != null) {
            qualityInfo.memberQuality = selection.bizSwitch.memberQuality == 1;
            qualityInfo.fps50 = selection.bizSwitch.fps50 == 1;
            qualityInfo.isAbr = selection.bizSwitch.abr == 1;
        }

        qualityInfo.title = selection.selectionName;
        qualityInfo.subtitle = selection.selectionSubName;

        qualityInfo.code = selection.code;
        // sr is stored as text via String.valueOf, not parsed.
        qualityInfo.sr = String.valueOf(selection.sr);

        return qualityInfo;
    }

    // 从码流信息转换，withDisplayInfo 为 true 时读取码流附带的标题、code、sr 等信息
    public static LiveQualityInfo convertFrom(BitStreamInfo bitStreamInfo, boolean withDisplayInfo) {
        if(bitStreamInfo == null) return null;
        OPQuality streamQuality = bitStreamInfo.quality;
        if(streamQuality == null) return null;
        LiveQualityInfo qualityInfo = new LiveQualityInfo();
        // The code defaults to the stream quality's code and is replaced only when extras hold a
        // parsable integer under "code"; e.g. "abc" or a missing key keeps the quality code.
        qualityInfo.code = streamQuality.getCode();

        // The extras map is read unconditionally further down, so it must be non-null even when
        // display info is not wanted.
        if (withDisplayInfo) {
            String clarityTitle = bitStreamInfo.extras.get("clarityTitle");
            qualityInfo.title = clarityTitle == null ? "" : clarityTitle;
            String codeText = bitStreamInfo.extras.get("code");
            Integer streamCode = null;
            try {
                streamCode = Integer.valueOf(codeText == null ? "" : codeText);
            } catch (NumberFormatException e) {
                streamCode = null;
            }
            if (streamCode != null) {
                qualityInfo.code = streamCode;
            }
            String streamSr = bitStreamInfo.extras.get("sr");
            qualityInfo.sr = streamSr == null ? "" : streamSr;
            String claritySubTitle = bitStreamInfo.extras.get("claritySubTitle");
            qualityInfo.subtitle = claritySubTitle == null ? "" : claritySubTitle;
        } else {
            // Without display info, title and subtitle are empty strings rather than null, and sr
            // keeps its null default.
            qualityInfo.title = "";
            qualityInfo.subtitle = "";
        }

        // 码流未标明是否会员清晰度时，按清晰度本身判断
        String memberQualityText = bitStreamInfo.extras.get("memberQuality");
        if (memberQualityText == null) {
            memberQualityText = "";
        }
        Boolean isMemberQuality = null;
        // "1" gives true, any other non-empty value gives false, and a missing or empty value
        // falls back to isVipQuality.
        if (!TextUtils.isEmpty(memberQualityText)) {
            isMemberQuality = "1".equals(memberQualityText);
        }
        if (isMemberQuality == null) {
            qualityInfo.memberQuality = isVipQuality(streamQuality);
        } else {
            qualityInfo.memberQuality = isMemberQuality;
        }

        qualityInfo.isHbr = isHbr(streamQuality);
        // Unlike memberQuality, isVip always comes from the quality alone and ignores extras.
        qualityInfo.isVip = isVipQuality(streamQuality);
        qualityInfo.opQualityStream = bitStreamInfo;
        qualityInfo.opQuality = streamQuality;
        qualityInfo.isAbr = isAbr(streamQuality);
        qualityInfo.fps50 = isFps50(bitStreamInfo);
        return qualityInfo;
    }

    /**
     * 当前是否为abr
     */
    public static boolean isAbr(OPQuality opQuality) {
        // True only for exactly AUTO; a null quality gives false.
        return opQuality == null? false: opQuality == OPQuality.AUTO;
    }


    public static boolean isHbr(OPQuality opQuality) {
        return opQuality == null ? false: opQuality == OPQuality.HD3_HBR;
    }

    public static boolean isVipQuality(OPQuality opQuality) {
        if(opQuality == null)return false;
        // True for HD3_HBR, DOLBY, HD4K or HD3, for any code from SD_HDR to HD3_HBR inclusive, or
        // when the description contains the 蓝光 text. The description must be non-null for that
        // last test.
        return opQuality.getCode() == OPQuality.HD3_HBR.getCode() ||
                opQuality.getCode() == OPQuality.DOLBY.getCode() ||
                opQuality.getCode() == OPQuality.HD4K.getCode() ||
                (opQuality.getCode() >= OPQuality.SD_HDR.getCode() && opQuality.getCode() <= OPQuality.HD3_HBR.getCode()) ||
                opQuality.getCode() == OPQuality.HD3.getCode()||
                opQuality.getDescription().contains("蓝光");
    }

    private static boolean isFps50(BitStreamInfo bitStreamInfo) {
        return bitStreamInfo == null ? false : bitStreamInfo.fps == 50;
    }

    /**
     * The instance forms delegate to the static ones with opQuality and return null when it is
     * unset.
     */
    public String getVodTitle() {
        return getVodTitle(opQuality);
    }

    public static String getVodTitle(OPQuality mQuality) {
        if (mQuality == null) {
            return null;
        }
        return getVodTitle(mQuality.getCode());
    }

    public String getVodSubtitle() {
        return getVodSubtitle(opQuality);
    }

    public static String getVodSubtitle(OPQuality mQuality) {
        if (mQuality == null) {
            return null;
        }
        return getVodSubtitle(mQuality.getCode());
    }

    /**
     * Only six codes have a subtitle; any other code, including HD4K and DOLBY, returns null.
     */
    public static String getVodSubtitle(int code) {
        if (code == OPQuality.HD2.getCode()) {
            return "超清";
        } else if (code == OPQuality.HD.getCode()) {
            return "高清";
        } else if (code == OPQuality.SD.getCode()) {
            return "标清";
        }
        else if (code == OPQuality.HD3.getCode()) {
            return "蓝光";
        }
        else if (code == OPQuality.HD3_HBR.getCode()) {
            return "感官全开，帧藏热爱";
        }
        else if (code == OPQuality.AUTO.getCode()) {
            return "智能选择清晰度";
        }
        return null;
    }

    /**
     * Each branch matches one code and the HDR group shares one label. E.g. HD3 gives "蓝光 1080P",
     * HD4K_HDR falls past the exact HD4K check into the HDR group, and an unlisted code returns
     * null.
     */
    public static String getVodTitle(int code) {
        if (code == OPQuality.HD2.getCode()) {
            return "超清 720P";
        } else if (code == OPQuality.HD.getCode()) {
            return "高清 540P";
        } else if (code == OPQuality.SD.getCode()) {
            return "标清 360P";
        }
        else if (code == OPQuality.HD3.getCode()) {
            return "蓝光 1080P";
        }
        else if (code == OPQuality.HD3_HBR.getCode()) {
            return "帧享影音";
        }
        else if (code == OPQuality.AUTO.getCode()) {
            return "智能";
        }
        else if (code == OPQuality.HD3GP.getCode()) {
            return "省流";
        }
        else if (code == OPQuality.HD4K.getCode()) {
            return "4K";
        }
        else if (code == OPQuality.SOUND.getCode()) {
            return "音频";
        }
        else if (code == OPQuality.DOLBY.getCode()) {
            return "杜比影音";
        }
        else if(code == OPQuality.SD_HDR.getCode() || code == OPQuality.HD_HDR.getCode() || code == OPQuality.HD_HDR.getCode() ||
                code == OPQuality.HD2_HDR.getCode() || code == OPQuality.HD2_HDR_HFR.getCode() || code == OPQuality.HD3_HDR.getCode() ||
                code == OPQuality.HD3_HDR_HFR.getCode() || code == OPQuality.HD4K_HDR.getCode() || code == OPQuality.HD4K_HDR_HFR.getCode() ||
                code == OPQuality.HD2_PW_HDR.getCode() || code == OPQuality.HD2_PW_HDR_HFR.getCode() || code == OPQuality.HD3_PW_HDR.getCode() ||
                code == OPQuality.HD3_PW_HDR_HFR.getCode() || code == OPQuality.HD4K_PW_HDR.getCode() || code == OPQuality.HD4K_PW_HDR_HFR.getCode()){
            return "HDR";
        }
        return null;
    }
}
