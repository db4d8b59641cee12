package app.shortvideo.preload.cache;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Completes prefetched item JSON with the fields of the feed's own item data.
 */
public class FeedDataMerger {

    /** Copies into target each field of source that target does not have yet. */
    public static void merge(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (!target.containsKey(entry.getKey())) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
