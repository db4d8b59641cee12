package app.download.stats;

import java.util.HashMap;
import java.util.Map;

import app.core.analytics.AnalyticsTracker;

/**
 * Reports the stages of app-bundle downloads (start, end, cancel, error) as custom analytics
 * events of the page "appbundle", one per stage of a file.
 */
public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();
    private static final int EVENT_ID = 19999;

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    /** stage of the file in the module (e.g. "download"), with the time it took and extra fields. */
    public void reportStage(String module, String fileName, String stage, long costMs, HashMap<String, Object> ex) {
        Map<String, String> params = toParams(ex);
        params.put("cost", String.valueOf(costMs));
        AnalyticsTracker.utCustomEvent("appbundle", EVENT_ID, module, fileName, stage, params);
    }

    public void reportError(String module, String fileName, String stage, HashMap<String, Object> ex) {
        Map<String, String> params = toParams(ex);
        params.put("result", "error");
        AnalyticsTracker.utCustomEvent("appbundle", EVENT_ID, module, fileName, stage, params);
    }

    private static Map<String, String> toParams(HashMap<String, Object> ex) {
        Map<String, String> params = new HashMap<>();
        if (ex != null) {
            for (Map.Entry<String, Object> e : ex.entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return params;
    }
}
