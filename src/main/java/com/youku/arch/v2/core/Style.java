package com.youku.arch.v2.core;

import com.alibaba.fastjson.JSONObject;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Style block of a {@link Node}: the style values as a JSON object, and a visitor reading them.
 */
public class Style implements Serializable {
    public JSONObject data;
    public transient StyleVisitor visitor;

    public Style() {
    }

    /** Sets the style values and builds the visitor over them. */
    public void setData(JSONObject data) {
        this.data = data;
        this.visitor = data != null ? new StyleVisitor(data) : null;
    }

    public JSONObject getData() {
        return data;
    }

    /** The style values as a new map; empty when there are none. */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (data != null) {
            map.putAll(data);
        }
        return map;
    }
}
