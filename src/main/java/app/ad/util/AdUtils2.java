package app.ad.util;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The ad extras a feed item carries for tracking.
 */
public class AdUtils2 {

    /**
     * The item's "ucExtra" (its extend's JSON string with the ad's request id, bid id, dmp id ...)
     * parsed, or null when the item has none or it does not parse.
     */
    public static JSONObject getTrackingJson(ComponentItem item) {
        String ucExtra = FeedUtils.getUcExtra(FeedUtils.getItemFeedValue(item));
        if (TextUtils.isEmpty(ucExtra)) {
            return null;
        }
        try {
            return JSON.parseObject(ucExtra);
        } catch (Exception e) {
            return null;
        }
    }
}
