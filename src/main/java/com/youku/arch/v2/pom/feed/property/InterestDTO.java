package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a feed item's "interest" list.
 */
public class InterestDTO implements Serializable {

    /** Binds each object of the array; null for null, non-objects are skipped. */
    public static List<InterestDTO> formatInterestDTOs(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<InterestDTO> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);
            if (item instanceof JSONObject) {
                list.add(((JSONObject) item).toJavaObject(InterestDTO.class));
            }
        }
        return list;
    }
}
