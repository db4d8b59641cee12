/*
 * A button model for search results. Constants name its visual styles (visionType) and functions
 * (funcType), and parse fills a ButtonDTO from a fastjson object key by key. updateTrackInfoStr
 * lets a caller set selected and itemId on a TrackInfo, then passes only the non-null values on as
 * a map.
 */
package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSONObject;

public class ButtonDTO extends SearchBaseDTO {
    public static final int VISION_TYPE_BACKGROUND = 1;//内容为背景色
    public static final int VISION_TYPE_FRAME = 2;//背景透明 边框
    public static final int VISION_TYPE_3 = 3;
    public static final int VISION_TYPE_4 = 4;
    public static final int VISION_TYPE_5 = 5;
    public static final int VISION_TYPE_6 = 6;

    public static final int PLAY_FUNC_TYPE = 1;
    public static final int FREE_WATCH_FUNC_TYPE = 2;
    public static final int DOWNLOAD_FUNC_TYPE = 3;
    public static final int PAY_WATCH_FUNC_TYPE = 4;
    public static final int SUBSCRIBE_LIVE_FUNC_TYPE = 5;
    public static final int LIVE_FUNC_TYPE = 6;
    public static final int DETAIL_FUNC_TYPE = 7;
    public static final int SEARCH_MORE = 10;
    public static final int BUY_TICKET = 11;
    public static final int FOLLOW_APPOINTMENT = 12;
    public static final int BOOKED = 13;

    public static final int GO_ONLOOKERS = 14;


    public String displayName;
    public int visionType;
    public String sourceImg;
    public String sourceName;
    public int funcType;
    public IconCornerDTO iconCorner;
    public String buttonTitle;
    public ReserveDTO reserve;

    /**
     * Returns null for null input; a missing key leaves the field at its default (null or 0). A
     * key present with a JSON null for visionType or funcType makes unboxing throw
     * NullPointerException.
     */
    public static ButtonDTO parse(JSONObject oriData) {
        if (oriData == null) {
            return null;
        }
        ButtonDTO arrayDTO = new ButtonDTO();
        if (oriData.containsKey("displayName")) {
            arrayDTO.displayName = oriData.getString("displayName");
        }
        if (oriData.containsKey("visionType")) {
            arrayDTO.visionType = oriData.getInteger("visionType");
        }
        if (oriData.containsKey("funcType")) {
            arrayDTO.funcType = oriData.getInteger("funcType");
        }
        if (oriData.containsKey("sourceImg")) {
            arrayDTO.sourceImg = oriData.getString("sourceImg");
        }
        if (oriData.containsKey("sourceName")) {
            arrayDTO.sourceName = oriData.getString("sourceName");
        }
        if (oriData.containsKey("iconCorner")) {
            arrayDTO.iconCorner = oriData.getObject("iconCorner", IconCornerDTO.class);
        }
        if (oriData.containsKey("action")) {
            // action is the field inherited from SearchBaseDTO and is bound by fastjson into
            // Action; reserve is built by ReserveDTO.parse, which copies only the keys it knows.
            arrayDTO.action = oriData.getObject("action", Action.class);
        }
        if (oriData.containsKey("reserve")) {
            arrayDTO.reserve = ReserveDTO.parse(oriData.getJSONObject("reserve"));
        }
        if (oriData.containsKey("buttonTitle")) {
            arrayDTO.buttonTitle = oriData.getString("buttonTitle");
        }
        return arrayDTO;
    }

    /** Sets fields of the button's tracking info. */
    public interface TrackInfoCallBack {
        void updateTrackInfo(TrackInfo trackInfo);
    }

    /** Puts into trackInfoStr the tracking fields the callback sets. */
    public void updateTrackInfoStr(TrackInfoCallBack callBack) {
        // callBack must not be null. The callback fills this fresh TrackInfo before any field is
        // read.
        TrackInfo trackInfo = new TrackInfo(true);
        callBack.updateTrackInfo(trackInfo);
        // Only fields the callback set to non-null go into the map; for example, setting only
        // itemId yields a map with just itemId.
        java.util.Map<String, String> changed = new java.util.HashMap<>();
        if (trackInfo.selected != null) {
            changed.put("selected", trackInfo.selected);
        }
        if (trackInfo.itemId != null) {
            changed.put("itemId", trackInfo.itemId);
        }
        updateTrackInfoStr(changed);
    }
}
