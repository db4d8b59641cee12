/*
 * Parses a detail block from a JSON object: publish time, tags and description strings plus a jump
 * Action. The parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class DetailDTO implements Serializable {

    public String publishTime;
    public String tags;
    public String desc;
    public Action action;

    /**
     * tags is read as one string with "" as the fallback, not as a list; each field stays null
     * when its key is absent.
     */
    public static DetailDTO formatDetailDTO(JSONObject object) {
        DetailDTO detailDTO = null;
        if (object != null) {
            detailDTO = new DetailDTO();
            if (object.containsKey("publishTime")) {
                detailDTO.publishTime = DebugModule.optString(object, "publishTime", "");
            }
            if (object.containsKey("tags")) {
                detailDTO.tags = DebugModule.optString(object, "tags", "");
            }
            if (object.containsKey("desc")) {
                detailDTO.desc = DebugModule.optString(object, "desc", "");
            }
            if (object.containsKey("action")) {
                detailDTO.action = Action.formatAction(object.getJSONObject("action"));
            }
        }
        return detailDTO;
    }
}
