package app.platform.resource.skin;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.skin.impl.DefaultSkinProvider;

/**
 * Values of the home page's skin config (home/home.json of the skin in use): colours and texts the
 * skin sets for the navigation bar, search box and status bar.
 */
public class SkinConfig {

    public static final String HOME_CONFIG = "home/home.json";

    /** The skin's home config, or null for the default skin or an unreadable file. */
    public static JSONObject getHomeConfig() {
        String text = DefaultSkinProvider.getInstance().getJson(HOME_CONFIG);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text under key, or null when the skin sets none. */
    public static String getString(String key) {
        JSONObject config = getHomeConfig();
        return config == null ? null : config.getString(key);
    }

    /**
     * The colour under key, written as a number or as "#RRGGBB"/"#AARRGGBB"; 0 (no colour) when the
     * skin sets none or it cannot be read.
     */
    public static int getColor(String key) {
        JSONObject config = getHomeConfig();
        Object value = config == null ? null : config.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Color.parseColor(((String) value).trim());
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
        return 0;
    }
}
