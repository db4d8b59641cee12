package com.youku.danmaku.interact.plugin.particle;

import com.alibaba.fastjson.JSONObject;

/**
 * Configuration of a super danmaku effect: its main lottie animation, the animation played on each
 * hit (tap), whether a hit also pulses the main animation and the pulse centre as fractions of the
 * animation's size.
 */
public class SuperDanmaConfig {
    /** lottie json of the main animation. */
    public String json;
    /** lottie json played over the main animation on each hit. */
    public String hitJson;
    /** images the animations use, by their lottie asset id. */
    public JSONObject images;
    /** delay before the burn (end) event, ms. */
    public int burnDelay;
    public boolean hitScaleEnable;
    public double animatedCenterX = 0.5d;
    public double animatedCenterY = 0.5d;

    public boolean isHitScaleEnable() {
        return hitScaleEnable;
    }

    public double getAnimatedCenterX() {
        return animatedCenterX;
    }

    public double getAnimatedCenterY() {
        return animatedCenterY;
    }

    /** Reads the configuration from its JSON (null gives null). */
    public static SuperDanmaConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SuperDanmaConfig config = new SuperDanmaConfig();
        config.json = json.getString("json");
        config.hitJson = json.getString("hitJson");
        config.images = json.getJSONObject("images");
        config.burnDelay = json.getIntValue("burnDelay");
        config.hitScaleEnable = json.getBooleanValue("hitScaleEnable");
        if (json.containsKey("animatedCenterX")) {
            config.animatedCenterX = json.getDoubleValue("animatedCenterX");
        }
        if (json.containsKey("animatedCenterY")) {
            config.animatedCenterY = json.getDoubleValue("animatedCenterY");
        }
        return config;
    }
}
