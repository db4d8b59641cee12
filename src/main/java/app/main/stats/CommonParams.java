package app.main.stats;

import android.content.Context;

import app.core.analytics.UtReporter;
import app.util3.NetworkUtils;

import java.util.Map;

/**
 * Common fields and sending of the sport components' inline-play reports.
 */
public class CommonParams {

    public static final String PAGE_NAME = "page_sports_channel";

    /** Adds the fields every inline-play report carries (page and network). */
    public static void addCommonParams(Map<String, String> params) {
        params.put("page_name", PAGE_NAME);
        params.put("playerSource", "inline");
    }

    public static boolean hasNetwork(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** Sends an inline-play report (custom event 19999) with the params' arg1..arg3 and all fields. */
    public static void reportCommonParams(Map<String, String> params) {
        addCommonParams(params);
        UtReporter.send(PAGE_NAME, 19999, params.get("arg1"), params.get("arg2"), params.get("arg3"), params);
    }
}
