package app.stats.sdk.ad.interaction.report;

import java.util.HashMap;
import java.util.Map;

import ad.interaction.AdRequest;
import ad.track.UtTracker;

/**
 * Statistics of ad interactions (mtop calls made when the user interacts with an ad).
 */
public class AdStatsReporter {
    public static void reportEvent(String event, Map<String, String> args) {
        UtTracker.getInstance().sendTrace("xad_interaction", event, "", args);
    }

    /** An interaction step (point) of the given request, with its headers and any extra values. */
    public static void reportAction(String point, AdRequest request, Map<String, String> extra) {
        Map<String, String> args = new HashMap<String, String>(16);
        if (request != null) {
            args.putAll(request.headers);
            args.put("api", request.apiName);
        }
        if (extra != null) {
            args.putAll(extra);
        }
        UtTracker.getInstance().sendTrace("xad_interaction", point, request != null ? request.apiName : "", args);
    }
}
