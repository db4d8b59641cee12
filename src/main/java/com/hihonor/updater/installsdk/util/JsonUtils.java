package com.hihonor.updater.installsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads of the install engine's JSON answers. A missing key gives 0 or null; a value of the wrong
 * type throws, so the caller stops parsing there.
 */
public class JsonUtils {

    public static int getInt(JSONObject json, String key) throws JSONException {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return 0;
        }
        return json.getInt(key);
    }

    public static String getString(JSONObject json, String key) throws JSONException {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.getString(key);
    }
}
