package app.boost.tracker;

import java.util.HashMap;

import logging.FeatureLogger;

/** Reports the boost SDK's set-up result (UT event osBoost / boostInitResult). */
public class EventTracker2 {
    public static volatile EventTracker2 instance;

    public static EventTracker2 getInstance() {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2();
                }
            }
        }
        return instance;
    }

    /**
     * @param code "0" ready, "1" rom not supported, "2" set-up failed
     */
    public void trackResult(boolean success, String code, String msg, Object extra) {
        HashMap<String, String> args = new HashMap<>();
        args.put("success", success ? "1" : "0");
        args.put("code", code);
        args.put("msg", msg);
        args.put("extra", extra == null ? "" : String.valueOf(extra));
        FeatureLogger.trackEvent("osBoost", "boostInitResult", args);
    }
}
