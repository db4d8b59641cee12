/*
 * Holds one picture's url, type, width, height and propertis string. formatDTO parses one fastjson
 * object, and formatPictureListDTO maps a JSON array element by element through formatDTO.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureDTO implements Serializable {

    public String url;

    public int type;

    public int width;

    public int height;

    public String propertis;


    /**
     * A null source returns null. Absent numeric keys leave type, width and height at 0.
     */
    public static PictureDTO formatDTO(JSONObject source) {
        PictureDTO pictureDTO = null;
        if (source != null) {
            pictureDTO = new PictureDTO();
            if (source.containsKey("url"))
                pictureDTO.url = DebugModule.optString(source, "url", "");
            if (source.containsKey("type"))
                pictureDTO.type = DebugModule.optInt(source, "type", 0);
            if (source.containsKey("width"))
                pictureDTO.width = DebugModule.optInt(source, "width", 0);
            if (source.containsKey("height"))
                pictureDTO.height = DebugModule.optInt(source, "height", 0);
            if (source.containsKey("propertis"))
                pictureDTO.propertis = DebugModule.optString(source, "propertis", "");
        }
        return pictureDTO;
    }

    /**
     * A null or empty array yields null, not an empty list, so callers must check for null.
     * Otherwise the list keeps one entry per element in order, and an element for which
     * getJSONObject gives null becomes a null entry.
     */
    public static List<PictureDTO> formatPictureListDTO(JSONArray jsonArray) {
        List<PictureDTO> list = null;
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            list = new ArrayList<>(size);
            for (int w = 0; w < size; w++) {
                list.add(PictureDTO.formatDTO(jsonArray.getJSONObject(w)));
            }
        }
        return list;
    }
}
