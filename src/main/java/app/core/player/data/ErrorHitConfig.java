package app.core.player.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.core.platform.api.config.RemoteConfig;

/**
 * What the player's error screen shows for chosen error codes, from the remote config
 * ("youku_detail_error"/"error_hit_config": a JSON array of items with code, tip, showRefresh,
 * smallUrl and fullUrl).
 */
public class ErrorHitConfig {

    /** One configured error: the text, whether to offer a retry ("1") and the cover images. */
    public static class HitItem {
        public String code;
        public String tip;
        public String showRefresh;
        /** Cover image in the small player. */
        public String smallUrl;
        /** Cover image in full screen. */
        public String fullUrl;

        @Override
        public String toString() {
            return "HitItem{code=" + code + ", tip=" + tip + ", showRefresh=" + showRefresh + "}";
        }
    }

    /** The item configured for the error code, or null when none is (or the config is unreadable). */
    public static HitItem find(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String json = RemoteConfig.getString("youku_detail_error", "error_hit_config", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray items = JSON.parseArray(json);
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject object = items.getJSONObject(i);
                if (object != null && code.equals(object.getString("code"))) {
                    HitItem item = new HitItem();
                    item.code = code;
                    item.tip = object.getString("tip");
                    item.showRefresh = object.getString("showRefresh");
                    item.smallUrl = object.getString("smallUrl");
                    item.fullUrl = object.getString("fullUrl");
                    return item;
                }
            }
        } catch (Exception e) {
            // an unreadable config hits nothing
        }
        return null;
    }
}
