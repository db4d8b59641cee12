/*
 * Parses a circle card from a JSON object: two numeric ids, a jump Action, name, description,
 * image, title, subtitle and a style code. STYLE_0 and STYLE_1 are the named style values; the
 * parser returns null for a null object.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class CircleDTO implements Serializable {

    public long id;
    public long circleId;
    public Action action;
    public String name;
    public String desc;
    public String img;
    public String title;
    public String subtitle;
    public int style;

    /**
     * STYLE_0 equals the int default, so an object without a "style" key ends up with STYLE_0.
     */
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;

    public static CircleDTO formatCircleDTO(JSONObject object) {
        CircleDTO circleDTO = null;
        if (object != null) {
            circleDTO = new CircleDTO();
            if (object.containsKey("id")) {
                circleDTO.id = DebugModule.optLong(object, "id", 0L);
            }
            if (object.containsKey("circleId")) {
                circleDTO.circleId = DebugModule.optLong(object, "circleId", 0L);
            }
            if (object.containsKey("action")) {
                circleDTO.action = Action.formatAction(object.getJSONObject("action"));
            }
            if (object.containsKey("name")) {
                circleDTO.name = DebugModule.optString(object, "name", "");
            }
            if (object.containsKey("desc")) {
                circleDTO.desc = DebugModule.optString(object, "desc", "");
            }
            if (object.containsKey("img")) {
                circleDTO.img = DebugModule.optString(object, "img", "");
            }
            if (object.containsKey("title")) {
                circleDTO.title = DebugModule.optString(object, "title", "");
            }
            if (object.containsKey("subtitle")) {
                circleDTO.subtitle = DebugModule.optString(object, "subtitle", "");
            }
            // STYLE_1 is only the fallback passed to DebugModule once the key exists; when the key
            // is absent the field keeps 0. So {} gives style 0, while {"style":1} gives 1.
            if (object.containsKey("style")) {
                circleDTO.style = DebugModule.optInt(object, "style", STYLE_1);
            }
        }
        return circleDTO;
    }

}
