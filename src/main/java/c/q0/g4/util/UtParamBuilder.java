package c.q0.g4.util;

import com.alibaba.fastjson.JSONObject;

import app.page.util.TrackInfo;

/**
 * Keeps the UT track info of the multi-tab feed: record takes it from a tab response's
 * data.trackInfo, fillUtParams puts it into a node's data that has none.
 */
public class UtParamBuilder {

    public static void record(JSONObject json) {
        JSONObject data = json == null ? null : json.getJSONObject("data");
        JSONObject trackInfo = data == null ? null : data.getJSONObject("trackInfo");
        if (trackInfo != null) {
            TrackInfo.params.clear();
            for (String key : trackInfo.keySet()) {
                Object value = trackInfo.get(key);
                if (key != null && value != null) {
                    TrackInfo.params.put(key, value);
                }
            }
        }
    }

    public static void fillUtParams(JSONObject node) {
        JSONObject data = node == null ? null : node.getJSONObject("data");
        if (data != null && !data.containsKey("trackInfo") && !TrackInfo.params.isEmpty()) {
            data.put("trackInfo", new JSONObject(TrackInfo.params));
        }
    }
}
