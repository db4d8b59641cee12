package app.core.api.monitor;

import app.core.stats.StatsReporter;

import java.util.HashMap;

/** Monitor points of the app: each is sent as a custom event (19999) of the "monitor" page. */
public class ToastUtil2 {

    /** Sends the monitor point with its code, message and the scene it happened in. */
    public static void track(String point, String code, String message, String scene) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene);
        StatsReporter.reportEvent("monitor", 19999, point, code, message, params);
    }
}
