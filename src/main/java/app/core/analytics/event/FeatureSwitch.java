package app.core.analytics.event;

import com.alibaba.fastjson.JSONObject;

import app.core.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure (event 2201) of a card control from its tracking values (see
 * app.core.channel.util.FeedModule.getParams): page "pageName", arg1 "arg1" or else the spm.
 */
public final class FeatureSwitch {
    public static final int EVENT_EXPOSE = 2201;

    private FeatureSwitch() {
    }

    public static void report(JSONObject params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                args.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String page = args.remove("pageName");
        String arg1 = args.get("arg1");
        if (arg1 == null) {
            arg1 = args.get("spm");
        }
        StatsReporter.report(page == null ? "" : page, EVENT_EXPOSE, arg1 == null ? "" : arg1, "", "", args);
    }
}
