package app.stats;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.feedsvdoublehorizontal.beans.ResultInfo;

import java.util.HashMap;
import java.util.Map;

import ad.interaction.AdRequest;
import ad.track.UtTracker;

/**
 * Statistics of ad interaction requests, sent as "xad_interaction" UT events, and the result of a
 * delete request read from its response.
 */
public class AdStatsReporter {
    public static final String PAGE = "xad_interaction";

    /** One step of a request (e.g. "send_mtop", "mtop_resp") with its parameters. */
    public static void report(String step, Map<String, String> params) {
        Map<String, String> args = params != null ? new HashMap<>(params) : new HashMap<String, String>(4);
        UtTracker.getInstance().sendTrace(PAGE, step, "", args);
    }

    /** A request about to be sent: withLogin 1 when it goes through the login channel, else 0. */
    public static void reportRequest(int withLogin, AdRequest request) {
        Map<String, String> args = new HashMap<>(8);
        if (request != null) {
            args.putAll(request.headers);
            args.put("api", request.apiName);
            args.put("interaction_type", String.valueOf(request.apiType));
        }
        args.put("with_login", String.valueOf(withLogin));
        UtTracker.getInstance().sendTrace(PAGE, "request", String.valueOf(withLogin), args);
    }

    /** The result object of a response's data JSON; null when it does not parse. */
    public static ResultInfo parseResultInfo(String json) {
        try {
            return JSON.parseObject(json, ResultInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
