package app.platform.zenmero.track;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Statistics of the on-device trigger model results: one custom event per result, with the
 * business type, the model, its result, the action it asks for and who the user is.
 */
public class TriggerTracker {

    private static final String PAGE = "vip_zenmero_sdk";

    public static void track(String bizType, String modelName, Boolean result, String actionType,
                             String hasYtid, String isVip) {
        Map<String, String> args = new HashMap<>();
        args.put("bizType", bizType);
        args.put("modelName", modelName);
        args.put("result", String.valueOf(result));
        args.put("actionType", actionType);
        args.put("hasYtid", hasYtid);
        args.put("isVip", isVip);
        StatsReporter.sendCustomEvent(PAGE, 19999, "TriggerResult", modelName, String.valueOf(result), args);
    }
}
