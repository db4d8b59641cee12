package com.youku.vpm.data;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

/**
 * The extra values of one report (name tells which), in the order they were put; its string form
 * is the JSON object a report carries under "extras".
 */
public class ExtraMap extends LinkedHashMap<String, String> {
    public final String name;

    /** The extras of a report that has no name of its own. */
    public ExtraMap() {
        this(null);
    }

    public ExtraMap(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
