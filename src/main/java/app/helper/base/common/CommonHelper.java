package app.helper.base.common;

import android.util.Log;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;

/** Small helpers of the feed cards: debug logs and the item's raw data. */
public class CommonHelper {

    /** Logs the text built so far followed by message, under tag. */
    public static void logDebug(StringBuilder builder, String message, String tag) {
        Log.d(tag, (builder != null ? builder.toString() : "") + message);
    }

    /** The object under key in the item's raw data, or null. */
    public static JSONObject getDataJson(ComponentItem item, String key) {
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return null;
        }
        try {
            return item.getProperty().getData().getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }
}
