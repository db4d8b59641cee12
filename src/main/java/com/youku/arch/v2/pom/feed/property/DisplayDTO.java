/*
 * Parses display placement data made of six ints (duration, size, position and start) from a JSON
 * object, or a list of such entries from a JSON array. The single-entry parser returns null for a
 * null object and leaves each missing int at 0.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DisplayDTO implements Serializable {
    /**
     * duration : 3
     * height : 10
     * posX : 100
     * posY : 100
     * start : 5
     * width : 100
     */

    public int duration;
    public int height;
    public int posX;
    public int posY;
    public int start;
    public int width;

    /**
     * Each int is read through DebugModule with 0 as the fallback, so a missing key and a fallback
     * both give 0 and cannot be told apart.
     */
    public static DisplayDTO formatDisplayDTO(JSONObject object) {
        DisplayDTO displayDTO = null;
        if (object != null) {
            displayDTO = new DisplayDTO();
            if (object.containsKey("duration")) {
                displayDTO.duration = DebugModule.optInt(object, "duration", 0);
            }
            if (object.containsKey("height")) {
                displayDTO.height = DebugModule.optInt(object, "height", 0);
            }
            if (object.containsKey("posX")) {
                displayDTO.posX = DebugModule.optInt(object, "posX", 0);
            }
            if (object.containsKey("posY")) {
                displayDTO.posY = DebugModule.optInt(object, "posY", 0);
            }
            if (object.containsKey("start")) {
                displayDTO.start = DebugModule.optInt(object, "start", 0);
            }
            if (object.containsKey("width")) {
                displayDTO.width = DebugModule.optInt(object, "width", 0);
            }
        }

        return displayDTO;
    }

    public static List<DisplayDTO> formatDisplayDTOs(JSONArray array) {
        List<DisplayDTO> displayDTOList = null;
        // A null or empty array gives null rather than an empty list. Otherwise the list has one
        // entry per element in order, and a null element yields a null entry, so callers iterating
        // it must null-check each item.
        if (array != null && array.size() > 0) {
            int size = array.size();
            displayDTOList = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                JSONObject item = array.getJSONObject(index);
                DisplayDTO dto = formatDisplayDTO(item);
                displayDTOList.add(dto);
            }
        }
        return displayDTOList;
    }
}
