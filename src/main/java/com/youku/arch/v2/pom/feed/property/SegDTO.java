/*
 * Parses media segment records from fastjson input: dimensions, size, a stream file id, and audio
 * and video durations in milliseconds. formatSegDTO converts one object, reading numbers with
 * DebugModule.optInt and the id with DebugModule.optString. formatSegDTOs maps an array element by
 * element through it.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SegDTO implements Serializable {
    /**
     * The numeric fields are primitive ints, so a missing key leaves 0, which matches the optInt
     * fallback of 0; an absent value and a real zero look the same.
     */
    public int height;
    public int size;
    public String streamFileID;
    public int totalMillisecondsAudio;
    public int totalMillisecondsVideo;
    public int width;

    public static SegDTO formatSegDTO(JSONObject json) {
        SegDTO dto = null;
        if (json != null) {
            dto = new SegDTO();
            if(json.containsKey("height")){
                dto.height = DebugModule.optInt(json, "height", 0);
            }
            if(json.containsKey("size")){
                dto.size = DebugModule.optInt(json, "size", 0);
            }
            if(json.containsKey("streamFileID")){
                dto.streamFileID = DebugModule.optString(json, "streamFileID", "");
            }
            if(json.containsKey("totalMillisecondsAudio")){
                dto.totalMillisecondsAudio = DebugModule.optInt(json, "totalMillisecondsAudio", 0);
            }
            if(json.containsKey("totalMillisecondsVideo")){
                dto.totalMillisecondsVideo = DebugModule.optInt(json, "totalMillisecondsVideo", 0);
            }
            if(json.containsKey("width")){
                dto.width = DebugModule.optInt(json, "width", 0);
            }

        }
        return dto;
    }

    public static List<SegDTO> formatSegDTOs(JSONArray jsonArray) {
        List<SegDTO> segDTOS = null;
        // Null or empty input returns null, not an empty list. An array of two segment objects
        // gives a list of two entries in array order, and an element read as null becomes a null
        // entry.
        if (jsonArray != null && jsonArray.size() > 0) {
            final int size = jsonArray.size();
            segDTOS = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                segDTOS.add(formatSegDTO(jsonArray.getJSONObject(i)));
            }
        }
        return segDTOS;
    }

}
