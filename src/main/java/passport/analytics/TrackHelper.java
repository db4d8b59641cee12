package passport.analytics;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Click tracking of the passport pages: a control click on the page, with the spm added to the
 * extra params.
 */
public class TrackHelper {

    public static void trackClick(String pageName, String controlName, String spm, Map<String, String> extra) {
        HashMap<String, String> args = new HashMap<>();
        if (extra != null) {
            args.putAll(extra);
        }
        if (spm != null) {
            args.put("spm", spm);
        }
        StatsReporter.utControlClick(pageName, controlName, args);
    }
}
