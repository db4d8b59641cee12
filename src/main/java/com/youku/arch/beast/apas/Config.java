package com.youku.arch.beast.apas;

import com.alibaba.fastjson.JSONObject;

/**
 * One config of a namespace: its keys and values as delivered.
 */
public class Config {

    private final JSONObject values;

    public Config(JSONObject values) {
        this.values = values;
    }

    /** The value set for the key, else the default. */
    public String getStringValue(String key, String defaultValue) {
        String value = values.getString(key);
        return value != null ? value : defaultValue;
    }
}
