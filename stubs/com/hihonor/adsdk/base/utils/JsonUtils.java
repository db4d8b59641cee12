// Stand-in for the Honor ad SDK's JSON helper (com.hihonor.adsdk.base.utils), on Gson.
package com.hihonor.adsdk.base.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        try {
            return GSON.toJson(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }
}
