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

    /**
     * A click on a control: reported as the control name with its spm (the page is the spm's
     * A.B part).
     */
    public static void click(String control, String spm) {
        java.util.Map<String, String> args = new java.util.HashMap<>();
        String page = "";
        if (spm != null) {
            args.put("spm", spm);
            String[] parts = spm.split("\\.");
            if (parts.length >= 2) {
                page = parts[0] + "." + parts[1];
            }
        }
        app.core.stats.StatsReporter.report(page, control, args);
    }

    /** The tracking values of a control: its name as arg1, its spm, and the page (the spm's A.B part). */
    public static JSONObject build(String control, String spm) {
        JSONObject params = new JSONObject();
        params.put("arg1", control);
        if (spm != null) {
            params.put("spm", spm);
            String[] parts = spm.split("\\.");
            if (parts.length >= 2) {
                params.put("pageName", parts[0] + "." + parts[1]);
            }
        }
        return params;
    }
}
