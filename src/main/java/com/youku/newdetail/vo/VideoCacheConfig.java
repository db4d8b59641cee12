package com.youku.newdetail.vo;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Whether the playing video can be cached (downloaded), as the cache-status service answers:
 * normal, only for VIP members, or not at all, with the texts and label to show.
 */
public class VideoCacheConfig {

    public enum CacheState {
        NORMAL,
        VIP,
        DISABLE
    }

    private CacheState cacheState = CacheState.NORMAL;
    public String tipText;
    public String labelText;
    public int labelColor;
    public String disableText;
    public String downloadToastText;
    /** The video's download state as the service reports it, the cache button's text, and whether the user is a VIP. */
    public int downloadStatus;
    public String iconText;
    public boolean isVipUser;

    public CacheState getCacheState() {
        return cacheState;
    }

    public String getDisableText() {
        return disableText;
    }

    /**
     * Reads the service's model: "cacheState" is "VIP" or "DISABLE" (any letter case), anything
     * else is normal; "labelColor" is a color string and stays 0 when unreadable.
     */
    public static VideoCacheConfig parse(JSONObject model) {
        VideoCacheConfig config = new VideoCacheConfig();
        if (model == null) {
            return config;
        }
        String state = model.optString("cacheState", "");
        if ("VIP".equalsIgnoreCase(state)) {
            config.cacheState = CacheState.VIP;
        } else if ("DISABLE".equalsIgnoreCase(state)) {
            config.cacheState = CacheState.DISABLE;
        }
        config.tipText = model.optString("tipText", null);
        config.labelText = model.optString("labelText", null);
        config.disableText = model.optString("disableText", null);
        config.downloadToastText = model.optString("downloadToastText", null);
        config.downloadStatus = model.optInt("downloadStatus", 0);
        config.iconText = model.optString("iconText", null);
        config.isVipUser = model.optBoolean("isVipUser", false);
        String color = model.optString("labelColor", null);
        if (!TextUtils.isEmpty(color)) {
            try {
                config.labelColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // an unreadable color leaves 0
            }
        }
        return config;
    }
}
