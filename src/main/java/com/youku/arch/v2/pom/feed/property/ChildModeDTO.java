package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * Child mode entry of a feed item.
 */
public class ChildModeDTO implements Serializable {
    public String title;
    public String btnBgImg;
    public Action action;
    /** Progress at which the entry shows, in hundredths. */
    public int showTime;
    /** Times the entry may show. */
    public int frequency;

    /** Binds the JSON object; null for null. */
    public static ChildModeDTO formatChildModeDTO(JSONObject object) {
        return object == null ? null : object.toJavaObject(ChildModeDTO.class);
    }
}
