package com.youku.arch.beast.apas;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * One config of a namespace: its keys and values as delivered.
 */
public class Config {

    private final JSONObject values;

    public Config(JSONObject values) {
        this.values = values;
    }

    /** Every key with its value as text. */
    public Map<String, String> getValues() {
        Map<String, String> map = new HashMap<>();
        for (String key : values.keySet()) {
            map.put(key, values.getString(key));
        }
        return map;
    }

    /** The value set for the key, else the default. */
    public String getStringValue(String key, String defaultValue) {
        String value = values.getString(key);
        return value != null ? value : defaultValue;
    }
}
