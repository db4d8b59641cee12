package shared.modules.detail.helper.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which recommendations (by their recommend key) have had the user's behaviour reported in
 * this run, so each is reported once, and builds the behaviour parameters a reach request sends.
 */
public class ReachBehaviorManager {
    private static final ReachBehaviorManager INSTANCE = new ReachBehaviorManager();

    private final Set<String> reportedKeys = new HashSet<>();

    public static ReachBehaviorManager getInstance() {
        return INSTANCE;
    }

    /** The parameters of a reach request for this recommendation; the time in seconds. */
    public Map<String, String> buildParams(String recommendKey, int recommendType, long recommendTime,
                                           String videoId, String showId) {
        Map<String, String> params = new HashMap<>(8);
        if (!TextUtils.isEmpty(recommendKey)) {
            params.put("recommendKey", recommendKey);
        }
        params.put("recommendType", String.valueOf(recommendType));
        params.put("recommendTime", String.valueOf(recommendTime));
        if (!TextUtils.isEmpty(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(showId)) {
            params.put("showId", showId);
        }
        return params;
    }

    /** True while the recommendation's behaviour has not been reported yet; no key, no report. */
    public synchronized boolean shouldReportBehavior(String recommendKey) {
        return !TextUtils.isEmpty(recommendKey) && !reportedKeys.contains(recommendKey);
    }

    public synchronized void markReported(String recommendKey) {
        if (!TextUtils.isEmpty(recommendKey)) {
            reportedKeys.add(recommendKey);
        }
    }
}
