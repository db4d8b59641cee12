/*
 * Parses a small circle reference from a JSON object: a string circle id, a jump Action and a
 * name. The parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class CircleInfoDTO implements Serializable {

    public String circleId;
    public Action action;
    public String name;

    public static CircleInfoDTO formatCircleInfoDTO(JSONObject object) {
        CircleInfoDTO circleInfoDTO = null;
        if (object != null) {
            circleInfoDTO = new CircleInfoDTO();
            // Unlike CircleDTO, the circle id is kept here as a String with "" as the fallback
            // rather than as a long.
            if (object.containsKey("circleId")) {
                circleInfoDTO.circleId = DebugModule.optString(object, "circleId", "");
            }
            if (object.containsKey("action")) {
                circleInfoDTO.action = Action.formatAction(object.getJSONObject("action"));
            }
            if (object.containsKey("name")) {
                circleInfoDTO.name = DebugModule.optString(object, "name", "");
            }
        }
        return circleInfoDTO;
    }
}
