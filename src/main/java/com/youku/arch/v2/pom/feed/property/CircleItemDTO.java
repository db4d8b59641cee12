/*
 * Parses a circle entry from a JSON object: owner flags, an icon font string, an owner id and a
 * nested CircleInfoDTO. The nested object is handed to CircleInfoDTO.formatCircleInfoDTO. The
 * parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class CircleItemDTO implements Serializable {

    /**
     *
     * true-包圈弹框页
     * false-非包圈弹框页
     */
    public boolean isOwner;
    /**
     * Read with false as the fallback, and stays false when the key is missing.
     */
    public boolean isShowCircleOwnerIcon;
    public String circleIconfont;
    public String circleOwnerId;
    public CircleInfoDTO circleInfo;


    public static CircleItemDTO formatCircleItemDTO(JSONObject object) {
        CircleItemDTO circleItemDTO = null;
        if (object != null) {
            circleItemDTO = new CircleItemDTO();
            if (object.containsKey("isOwner")) {
                circleItemDTO.isOwner = DebugModule.optBoolean(object, "isOwner", false);
            }
            if (object.containsKey("isShowCircleOwnerIcon")) {
                circleItemDTO.isShowCircleOwnerIcon = DebugModule.optBoolean(object, "isShowCircleOwnerIcon", false);
            }
            if (object.containsKey("circleIconfont")) {
                circleItemDTO.circleIconfont = DebugModule.optString(object, "circleIconfont", "");
            }
            if (object.containsKey("circleOwnerId")) {
                circleItemDTO.circleOwnerId = DebugModule.optString(object, "circleOwnerId", "");
            }
            // If "circleInfo" is present but its value is null, formatCircleInfoDTO receives null
            // and returns null, so circleInfo stays null just as when the key is absent.
            if (object.containsKey("circleInfo")) {
                circleItemDTO.circleInfo = CircleInfoDTO.formatCircleInfoDTO(object.getJSONObject("circleInfo"));
            }
        }
        return circleItemDTO;
    }
}
