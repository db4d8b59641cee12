/*
 * Parses watermark layout settings from a fastjson object: mostly integer codes, a resource URL
 * and a nested list of DisplayDTO entries. formatWatermarksDTO copies each key only when present
 * and leaves absent ones at 0 or null. formatWatermarksDTOs maps an array element by element
 * through formatWatermarksDTO.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WatermarksDTO implements Serializable {
    public int alpha;
    public int autoScale;
    public List<DisplayDTO> displayDTOS;
    public int displayMode;
    public int refCoord;
    public int refWnd;
    public int rsType;
    public String rsUrl;
    public int type;

    public static WatermarksDTO formatWatermarksDTO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        WatermarksDTO watermarksDTO = new WatermarksDTO();
        if (jsonObject.containsKey("alpha")) {
            watermarksDTO.alpha = DebugModule.optInt(jsonObject, "alpha", 0);
        }
        if (jsonObject.containsKey("autoScale")) {
            watermarksDTO.autoScale = DebugModule.optInt(jsonObject, "autoScale", 0);
        }
        // The nested list comes from DisplayDTO.formatDisplayDTOs and stays null when the key is
        // absent.
        if (jsonObject.containsKey("displayDTOS")) {
            watermarksDTO.displayDTOS = DisplayDTO.formatDisplayDTOs(jsonObject.getJSONArray("displayDTOS"));
        }

        if (jsonObject.containsKey("displayMode")) {
            watermarksDTO.displayMode = DebugModule.optInt(jsonObject, "displayMode", 0);
        }
        if (jsonObject.containsKey("refCoord")) {
            watermarksDTO.refCoord = DebugModule.optInt(jsonObject, "refCoord", 0);
        }
        if (jsonObject.containsKey("refWnd")) {
            watermarksDTO.refWnd = DebugModule.optInt(jsonObject, "refWnd", 0);
        }
        if (jsonObject.containsKey("rsType")) {
            watermarksDTO.rsType = DebugModule.optInt(jsonObject, "rsType", 0);
        }
        if (jsonObject.containsKey("rsUrl")) {
            watermarksDTO.rsUrl = DebugModule.optString(jsonObject, "rsUrl", "");
        }
        if (jsonObject.containsKey("type")) {
            watermarksDTO.type = DebugModule.optInt(jsonObject, "type", 0);
        }
        return watermarksDTO;
    }

    /**
     * Returns null, not an empty list, for a null or empty array, unlike UploaderDTO's list
     * parser, so callers must null-check the result. Otherwise the list is sized up front and
     * holds one entry per element, with a null entry wherever an element is JSON null.
     */
    public static List<WatermarksDTO> formatWatermarksDTOs(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.size() <= 0) {
            return null;
        }
        int size = jsonArray.size();
        List<WatermarksDTO> watermarksDTOArray = new ArrayList<>(size);
        for (int i=0; i<size; i++) {
            watermarksDTOArray.add(WatermarksDTO.formatWatermarksDTO(jsonArray.getJSONObject(i)));
        }
        return watermarksDTOArray;
    }
}
