package com.youku.uikit.pop;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Material of the GL widget pop, read from the config item's materialValue JSON: the transparent
 * video, how it fills the view, the loading image and the action opened from the pop.
 */
public class GlWidgetData {
    public String videoUrl;
    /** ScaleAspectFill, ScaleAspectFit or Center (see TransparentVideoPlayer). */
    public String contentMode;
    public String loadingUrl;
    public String actionUrl;
    /** The action is also opened when the video ends by itself. */
    public boolean autoAction;

    /** Null when the material is empty or no JSON object. */
    public static GlWidgetData parse(String materialValue) {
        if (TextUtils.isEmpty(materialValue)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(materialValue);
            if (json == null) {
                return null;
            }
            GlWidgetData data = new GlWidgetData();
            data.videoUrl = json.getString("videoUrl");
            data.contentMode = json.getString("contentMode");
            data.loadingUrl = json.getString("loadingUrl");
            data.actionUrl = json.getString("actionUrl");
            if (TextUtils.isEmpty(data.actionUrl)) {
                data.actionUrl = json.getString("jumpUrl");
            }
            data.autoAction = json.getBooleanValue("autoAction");
            return data;
        } catch (Exception e) {
            Log.e("PopShock", "GlWidgetData parse error " + e);
            return null;
        }
    }
}
